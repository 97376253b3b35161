/*
 * Lists contacts in RecyclerView rows and narrows them with a Filter that matches the typed text
 * against each contact's name or numbers. The adapter keeps the full list and a filtered list.
 * Binding and the item count read the filtered list, which starts as the full list and is replaced
 * each time the filter publishes. A bound row shows a photo from the contact's image URI or one
 * generated from the name, a favorite marker and the name. Row taps and call-button taps go to
 * ContactsAdapterListener together with the photo view.
 */
package net.alsanex.netsipp.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.alsanex.netsipp.databinding.RowContactsBinding;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;

public class AdapterContact extends RecyclerView.Adapter<AdapterContact.ContactViewHolder> implements Filterable {

    private final Context mContext;
    private final List<Contact> mList;
    /**
     * This is the same object as mList after construction or after an empty search; otherwise it
     * is a new list built by the last search.
     */
    private List<Contact> contactListFiltered;
    private final ContactsAdapterListener listener;

    public AdapterContact(Context mContext, List<Contact> mList, ContactsAdapterListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.contactListFiltered = mList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(RowContactsBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        // The guard means a bind for a position past the current filtered list leaves the row as
        // it was instead of throwing.
        if (contactListFiltered.size() > 0 && position < contactListFiltered.size()) {
            holder.bindView(contactListFiltered.get(position), position);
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
                if (charString.isEmpty() || charString.equals("")) {
                    filterResults.values = mList;
                    filterResults.count = mList.size();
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
                contactListFiltered = (List<Contact>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns true at the first number containing searchWord and swaps that number to index 0 of
     * the contact's own list, so it becomes the contact's first number afterwards. For example,
     * [A, B] with B matching becomes [B, A]. An empty list returns false.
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

    class ContactViewHolder extends RecyclerView.ViewHolder {

        private final RowContactsBinding mBinding;

        ContactViewHolder(RowContactsBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        public void bindView(Contact contact, int position) {
            if (contact != null) {
                // linearLayout is shown only on the first row and hidden on every other row. Both
                // branches are needed because rows are recycled.
                if (position == 0) {
                    mBinding.linearLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.linearLayout.setVisibility(View.GONE);
                }

                if (ApplicationUtil.getInstance().checkStringIsEmpty(contact.getContactPerson().getContactPersonImage())) {
                    setContactImageFromContactPersonName(contact.getContactPerson().getContactPersonName());
                } else {
                    try {
                        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext()).addTransform(RequestOptions.circleCropTransform())
                                .addResource(Uri.parse(contact.getContactPerson().getContactPersonImage()))
                                .build(mBinding.ivContactRowPhoto);
                    } catch (Exception e) {
                        setContactImageFromContactPersonName(contact.getContactPerson().getContactPersonName());
                    }
                }

                if (contact.isFavorite()) {
                    mBinding.ivContactRowFavorite.setVisibility(View.VISIBLE);
                } else {
                    mBinding.ivContactRowFavorite.setVisibility(View.GONE);
                }

                // Transition names follow the position (0_image, 1_image and so on), and the same
                // photo view is passed to both listener calls.
                ViewCompat.setTransitionName(mBinding.ivContactRowPhoto, position + "_image");

                mBinding.tvContactRowName.setText(contact.getContactPerson().getContactPersonName());

                mBinding.getRoot().setOnClickListener(view -> listener.onContactSelected(contact, mBinding.ivContactRowPhoto));

                mBinding.ivContactRowCall.setOnClickListener(view -> listener.onContactCalled(contact, mBinding.ivContactRowPhoto));

            }
        }

        /**
         * Fallback picture, used when the image string is empty or when loading it throws.
         */
        private void setContactImageFromContactPersonName(String contactPersonName) {
            new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext()).addTransform(RequestOptions.circleCropTransform())
                    .addResource(ApplicationUtil.getInstance().createPersonPhoto(mContext, contactPersonName))
                    .build(mBinding.ivContactRowPhoto);
        }

    }

    public interface ContactsAdapterListener {
        void onContactSelected(Contact contact, ImageView imageView);

        void onContactCalled(Contact contact, ImageView imageView);
    }

}
