/*
 * Fills each row of a RecyclerView with one favorite Contact from the caller's list. Each row gets
 * a center-cropped, rounded photo, loaded from the contact's image URI, or drawn from the
 * contact's name when that string is empty or building the load throws. The name is split at
 * spaces: the first word goes to the name field and the rest to the surname field. The photo gets
 * a transition name built from the row position. A tap on the row hands the contact and its photo
 * view to ContactsAdapterListener, which can use them for a shared-element transition.
 */
package net.alsanex.netsipp.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.alsanex.netsipp.databinding.RowFavoriteContactsBinding;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;

public class AdapterFavoriteContact extends RecyclerView.Adapter<AdapterFavoriteContact.ContactViewHolder> {

    private final Context mContext;
    /**
     * The caller's list is kept by reference, not copied. getItemCount and onBindViewHolder read
     * it on every call, so later changes to it appear in rows when they are rebound.
     */
    private final List<Contact> mFavoriteContactList;

    /**
     * Receives row taps. Every bound row calls this listener, so it must not be null once rows can
     * be clicked.
     */
    private final ContactsAdapterListener listener;

    public AdapterFavoriteContact(Context context, List<Contact> favoriteContactList, ContactsAdapterListener listener) {
        this.mContext = context;
        this.mFavoriteContactList = favoriteContactList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds row views itself. Inflating with the
        // stored context keeps that context's theme for every row.
        return new ContactViewHolder(RowFavoriteContactsBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        // The position is passed along only to build the photo's transition name, so rows at
        // different positions never share one.
        holder.bindView(mFavoriteContactList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mFavoriteContactList.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        private final RowFavoriteContactsBinding mBinding;

        ContactViewHolder(RowFavoriteContactsBinding rowBinding) {
            super(rowBinding.getRoot());
            mBinding = rowBinding;
        }

        public void bindView(Contact contact, int position) {

            // A null contact leaves the recycled row untouched, so it keeps the image, text and
            // click listener of whatever contact it showed before.
            if (contact != null) {

                // An image string that ApplicationUtil judges empty skips URI loading and goes
                // straight to the name-based picture.
                if (ApplicationUtil.getInstance().checkStringIsEmpty(contact.getContactPerson().getContactPersonImage())) {

                    setContactImageFromContactPersonName(contact.getContactPerson().getContactPersonName());

                } else {

                    //Try to load the contact image
                    //If that fails, create an image from the contact name
                    try {

                        // Glide applies CenterCrop first and then RoundedCorners with a 50-pixel
                        // radius. The fallback uses the same transform, so both kinds of photo
                        // look alike.
                        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                                .addTransform(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                                .addResource(Uri.parse(contact.getContactPerson().getContactPersonImage()))
                                .build(mBinding.ivFavoriteContactPhoto);

                    } catch (Exception e) {

                        setContactImageFromContactPersonName(contact.getContactPerson().getContactPersonName());
                    }
                }

                //Set contact person name and surname
                if (contact.getContactPerson().getContactPersonName().contains(" ")) {

                    mBinding.tvFavoriteContactName.setText(contact.getContactPerson().getContactPersonName().split(" ")[0]);

                    StringBuilder surname = new StringBuilder();

                    for (int i = 1; i < contact.getContactPerson().getContactPersonName().split(" ").length; i++) {
                        surname.append(" ").append(contact.getContactPerson().getContactPersonName().split(" ")[i]);
                    }

                    mBinding.tvFavoriteContactSurname.setText(surname.toString());
                    // Visibility is set on both branches because holders are recycled. A row that
                    // last hid its surname would otherwise stay hidden.
                    mBinding.tvFavoriteContactSurname.setVisibility(View.VISIBLE);

                } else {
                    mBinding.tvFavoriteContactName.setText(contact.getContactPerson().getContactPersonName());
                    mBinding.tvFavoriteContactSurname.setVisibility(View.GONE);
                }

                //Give every contact image a unique transition name for shared element transitions
                ViewCompat.setTransitionName(mBinding.ivFavoriteContactPhoto,
                        position + "_image");

                // handling contact item click event
                mBinding.getRoot().setOnClickListener(v -> listener.onContactSelected(contact, mBinding.ivFavoriteContactPhoto));
            }
        }

        /**
         * Builds the photo from the name through ApplicationUtil.createPersonPhoto, with the same
         * crop and rounding as a loaded image. It runs when no image string is set or when loading
         * from the URI throws.
         */
        private void setContactImageFromContactPersonName(String name) {
            new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                    .addTransform(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(50)))
                    .addResource(ApplicationUtil.getInstance().createPersonPhoto(mContext, name))
                    .build(mBinding.ivFavoriteContactPhoto);
        }
    }

    /**
     * ContactsAdapterListener to handle clicks on favorite contacts.
     */
    public interface ContactsAdapterListener {

        /**
         * Called when a favorite contact is selected on RecyclerView.
         *
         * @param contact Contact that is selected
         * @param sharedImage Contact image
         */
        void onContactSelected(Contact contact, ImageView sharedImage);
    }
}
