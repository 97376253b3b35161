/*
 * Shows the contacts that match a search text, and no rows at all until a non-empty search has
 * run. getFilter builds a Filter that checks each contact's name and numbers. publishResults
 * installs the result as contactListFiltered, or empties it for an empty search, and rebinding
 * then shows each contact's photo, name and first number. A row tap looks up the contact at the
 * row's current position and hands it to DialPadAdapterListener.
 */
package net.alsanex.netsipp.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.alsanex.netsipp.databinding.RowDialpadBinding;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;

public class AdapterDialPad extends RecyclerView.Adapter<AdapterDialPad.DialPadViewHolder> implements Filterable {

    private final Context mContext;
    private final List<Contact> mList;
    /**
     * Starts as a fresh empty list, so getItemCount is 0 before the first non-empty search.
     */
    private List<Contact> contactListFiltered;
    private final DialPadAdapterListener listener;

    public AdapterDialPad(Context mContext, List<Contact> contactList, DialPadAdapterListener listener) {
        this.mContext = mContext;
        this.mList = contactList;
        this.contactListFiltered = new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public DialPadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DialPadViewHolder(RowDialpadBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DialPadViewHolder holder, int position) {
        // Binding is skipped when the position is past the filtered list, which leaves the
        // recycled row unchanged.
        if (contactListFiltered.size() > 0 && position < contactListFiltered.size()) {
            holder.bindView(contactListFiltered.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return contactListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                FilterResults filterResults = new FilterResults();
                // An empty search publishes null instead of the full list, and publishResults
                // turns that into an empty row list.
                if (charString.isEmpty() || charString.equals("")) {
                    filterResults.values = null;
                    filterResults.count = 0;
                } else {
                    List<Contact> filteredList = new ArrayList<>();
                    for (Contact row : mList) {

                        // here we are looking for name or phone number match
                        if (row.getContactPerson().getContactPersonName().toLowerCase().contains(charString.toLowerCase()) ||
                                searchFromList(row.getContactPerson().getContactPersonNumbers(), charString)) {
                            filteredList.add(row);
                        }

                    }
                    filterResults.values = filteredList;
                    filterResults.count = filteredList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // clear() empties whichever list is current: the initial empty list or the last
                // search result. Both were created by this class, never mList, so the source
                // contacts stay untouched.
                if (filterResults.values == null) {
                    contactListFiltered.clear();
                } else {
                    // The cast holds because performFiltering returns either an ArrayList or null.
                    contactListFiltered = (ArrayList<Contact>) filterResults.values;
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns at the first number containing searchWord. For example, numbers [A, B] with only B
     * matching become [B, A] and the result is true. No match, or no numbers, returns false and
     * leaves the order as it was.
     */
    private boolean searchFromList(List<String> numbers, String searchWord) {
        boolean status = false;
        for (String number : numbers) {
            if (number.contains(searchWord)) {
                Collections.swap(numbers, numbers.indexOf(number), 0);
                status = true;
                break;
            } else {
                status = false;
            }
        }
        return status;
    }

    class DialPadViewHolder extends RecyclerView.ViewHolder {

        private final RowDialpadBinding mBinding;

        DialPadViewHolder(RowDialpadBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        public void bindView(Contact contact) {
            if (contact != null) {
                // An empty image string gives the name-generated photo. A non-empty one is parsed
                // as a URI, and any exception there also falls back to the generated photo.
                if (ApplicationUtil.getInstance().checkStringIsEmpty(contact.getContactPerson().getContactPersonImage())) {
                    setContactImageFromContactPersonName(contact.getContactPerson().getContactPersonName());
                } else {
                    try {
                        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext()).addTransform(RequestOptions.circleCropTransform())
                                .addResource(Uri.parse(contact.getContactPerson().getContactPersonImage()))
                                .build(mBinding.ivDialpadImage);
                    } catch (Exception e) {
                        setContactImageFromContactPersonName(contact.getContactPerson().getContactPersonName());
                    }
                }

                mBinding.tvDialpadName.setText(contact.getContactPerson().getContactPersonName());

                // A contact without numbers shows no number, not the one the recycled row had.
                if (contact.getContactPerson().getContactPersonNumbers().size() > 0) {
                    String firstNumber = contact.getContactPerson().getContactPersonNumbers().get(0);
                    mBinding.tvDialpadNumber.setText(ApplicationUtil.getInstance().clearTurkeyNumber(firstNumber));
                } else {
                    mBinding.tvDialpadNumber.setText("");
                }

                // The contact is looked up when tapped rather than captured, so the row's current
                // position is used after the list changes; a tap while the list is being updated,
                // when the row has no position, does nothing.
                mBinding.getRoot().setOnClickListener(view -> {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onContactSelected(contactListFiltered.get(position));
                    }
                });
            }
        }

        private void setContactImageFromContactPersonName(String contactPersonName) {
            new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext()).addTransform(RequestOptions.circleCropTransform())
                    .addResource(ApplicationUtil.getInstance().createPersonPhoto(mContext, contactPersonName))
                    .build(mBinding.ivDialpadImage);
        }

    }

    /**
     * Receives the Contact at the tapped row's position in the filtered list.
     */
    public interface DialPadAdapterListener {
        void onContactSelected(Contact contact);
    }
}
