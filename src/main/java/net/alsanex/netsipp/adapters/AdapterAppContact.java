/*
 * Binds contacts into RecyclerView tiles that show a rounded photo, the first word of the name and
 * the rest of the name. Taps and long presses go to a ContactsAdapterListener. bindView loads the
 * photo from the contact's image URI. If that string is empty, or loading it throws, it falls back
 * to a picture built from the name. The list passed in is held as given, not copied.
 */
package net.alsanex.netsipp.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.alsanex.netsipp.databinding.RowFavoriteContactsBinding;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;

public class AdapterAppContact extends RecyclerView.Adapter<AdapterAppContact.ContactViewHolder> {

    private final Context mContext;
    private final List<Contact> mAppContactList;
    private final ContactsAdapterListener listener;

    public AdapterAppContact(Context mContext, List<Contact> mAppContactList, ContactsAdapterListener listener) {
        this.mContext = mContext;
        this.mAppContactList = mAppContactList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(RowFavoriteContactsBinding.inflate(
                LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        holder.bindView(mAppContactList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mAppContactList.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        private final RowFavoriteContactsBinding mBinding;

        ContactViewHolder(RowFavoriteContactsBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public void bindView(Contact contact, int position) {
            if (contact != null) {

                // Any exception from parsing or loading the URI falls back to the name-based
                // picture, so a row is never left without a photo by a bad URI.
                if (!ApplicationUtil.getInstance().checkStringIsEmpty(contact.getContactPerson().getContactPersonImage())) {
                    try {
                        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                                .addTransform(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                                .addResource(Uri.parse(contact.getContactPerson().getContactPersonImage()))
                                .build(mBinding.ivFavoriteContactPhoto);
                    } catch (Exception e) {
                        setContactImageFromContactPersonName(contact.getContactPerson().getContactPersonName());
                    }
                } else
                    setContactImageFromContactPersonName(contact.getContactPerson().getContactPersonName());

                // The name is split on single spaces. For "Anna Maria Berg", the name view shows
                // "Anna" and the surname view " Maria Berg", with each later part prefixed by a
                // space. A leading space gives an empty first part, and doubled spaces add empty
                // parts. Names without a space hide the surname view.
                if (contact.getContactPerson().getContactPersonName().contains(" ")) {
                    mBinding.tvFavoriteContactName.setText(contact.getContactPerson().getContactPersonName().split(" ")[0]);
                    StringBuilder contactNameSurname = new StringBuilder();
                    for (int x = 1; x < contact.getContactPerson().getContactPersonName().split(" ").length; x++) {
                        contactNameSurname.append(" ").append(contact.getContactPerson().getContactPersonName().split(" ")[x]);
                    }
                    mBinding.tvFavoriteContactSurname.setText(contactNameSurname.toString());
                    mBinding.tvFavoriteContactSurname.setVisibility(View.VISIBLE);
                } else {
                    mBinding.tvFavoriteContactName.setText(contact.getContactPerson().getContactPersonName());
                    mBinding.tvFavoriteContactSurname.setVisibility(View.GONE);
                }

                // A tap passes only the first stored number, so getContactPersonNumbers() must
                // hold at least one entry or get(0) throws when clicked.
                mBinding.getRoot().setOnClickListener(view ->
                        listener.onContactSelected(contact.getContactPerson().getContactPersonNumbers().get(0)));

                // Returning true consumes the long press, so the plain click listener does not
                // also fire. The photo view is handed over together with the contact.
                mBinding.getRoot().setOnLongClickListener(v -> {
                    listener.onContactSelectedLongClick(contact, mBinding.ivFavoriteContactPhoto);
                    return true;
                });
            }
        }

        /**
         * Uses the same CenterCrop plus 50-pixel RoundedCorners as the URI path, so both sources
         * look alike in the tile.
         */
        private void setContactImageFromContactPersonName(String contactPersonName) {
            new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                    .addTransform(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                    .addResource(ApplicationUtil.getInstance().createPersonPhoto(mContext, contactPersonName))
                    .build(mBinding.ivFavoriteContactPhoto);
        }
    }

    /**
     * Implemented by the host: a tap reports a phone number, and a long press reports the whole
     * contact and its photo view.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(String number);

        void onContactSelectedLongClick(Contact contact, ImageView avatar);
    }
}
