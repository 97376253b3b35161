package net.alsanex.netsipp.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.Fade;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterFavoriteContact;
import net.alsanex.netsipp.databinding.FragmentFavoriteBinding;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.CustomImageViewTransition;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Favorites grid that keeps its list in SharedPreferences and updates it from sticky Contact
 * events while resumed.
 */
public class FragmentFavoriteContact extends Fragment implements AdapterFavoriteContact.ContactsAdapterListener {

    private Context mContext;
    /**
     * Null or empty both mean "no favorites"; a list emptied by an event is set back to null, and
     * null is what gets saved then.
     */
    private List<Contact> mFavoriteContactList;
    private AdapterFavoriteContact mAdapter;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private FragmentFavoriteBinding mBinding;

    public FragmentFavoriteContact() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept because onCreate builds SharedPreferencesUtil from it before any view exists.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        // Loaded once per fragment instance; later changes arrive only through onMessageEvent.
        mFavoriteContactList = mSharedPreferencesUtil.getContactFavorite();
    }

    // onCreateView
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = FragmentFavoriteBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here delivers the last sticky Contact at once, so a change made while this
        // page was paused is applied on return.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause so no event is handled while the view may be going
        // away.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    // onDestroyView
    @Override
    public void onDestroyView() {
        // Released so the view tree is not held after the view is gone; UI helpers must not run
        // after this.
        mBinding = null;
        super.onDestroyView();
    }

    // Interface - ContactsAdapterListener
    // Start detail fragment
    @Override
    public void onContactSelected(@NonNull Contact contact, @NonNull ImageView imageView) {
        // start fragment
        startDetailFragment(contact, imageView);
    }

    // Event bus
    @Subscribe(sticky = true)
    public void onMessageEvent(@NonNull Contact contact) {
        // variables for logic
        boolean isContactInList;
        // Only meaningful when isContactInList is true; 0 is a placeholder.
        int indexContact;

        // if favorite list is NOT null AND NOT empty
        if (mFavoriteContactList != null && mFavoriteContactList.size() != 0) {
            isContactInList = false;
            indexContact = 0;

            // check if contact exists in array
            for (int i = 0; i < mFavoriteContactList.size(); i++) {
                // Matched by contact ID, not object identity, since the event carries a fresh
                // Contact copy.
                if (contact.getContactID().equals(mFavoriteContactList.get(i).getContactID())) {
                    isContactInList = true;
                    indexContact = i;
                    break;
                }
            }

            // if contact is in array AND contact's favorite is FALSE
            if (isContactInList && !contact.isFavorite()) {
                // remove contact from array
                mFavoriteContactList.remove(indexContact);

                // if array is EMPTY
                if (mFavoriteContactList.isEmpty()) {
                    // set null value
                    mFavoriteContactList = null;

                    // if activity is NOT null
                    if (getActivity() != null) {
                        // The list becomes null, so setEmptyView is used instead of notifying the
                        // adapter, whose list reference is now stale.
                        getActivity().runOnUiThread(this::setEmptyView);
                    }
                } else if (isResumed() && isVisible() && getActivity() != null && mAdapter != null) {
                    // The adapter shares the list, so it is told of the removal.
                    getActivity().runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                }

                // else if contact is NOT in list AND contact's favorite is TRUE
            } else if (!isContactInList && contact.isFavorite()) {
                // add contact to array
                mFavoriteContactList.add(contact);

                // if visible
                if (isResumed() && isVisible()) {
                    // if activity is NOT null
                    if (getActivity() != null) {
                        // if adapter is NOT null
                        if (mAdapter != null)
                            getActivity().runOnUiThread(() -> mAdapter.notifyDataSetChanged());
                    }
                }
            }

            // else if array is null OR empty
        } else {
            // if contact's favorite is TRUE
            if (contact.isFavorite()) {
                // A new list is made, so the adapter must be rebuilt with it rather than notified.
                mFavoriteContactList = new ArrayList<>();
                mFavoriteContactList.add(contact);

                // if visible
                if (isResumed() && isVisible()) {
                    // if activity is NOT null
                    if (getActivity() != null) {
                        // Without this branch's visibility check, the list is still saved and
                        // setViews shows it when the view is next created.
                        getActivity().runOnUiThread(this::setListToRecyclerView);
                    }
                }
            }
        }

        // save changes into SharedPreferences
        mSharedPreferencesUtil.setContactFavorite(mFavoriteContactList);
    }

    // Other methods
    // Method that set views
    private void setViews() {
        // if favorite list is NOT null AND NOT is empty
        if (mFavoriteContactList != null && mFavoriteContactList.size() != 0) {
            // Rebuilds the adapter so it holds the current list reference.
            setListToRecyclerView();
        } else { // if favorite list is null OR is empty
            setEmptyView();
        }
    }

    // Method that set empty view with additional info
    private void setEmptyView() {
        mBinding.rvFavorite.setVisibility(View.GONE);
        mBinding.emptyViewFavorite.getRoot().setVisibility(View.VISIBLE);
        mBinding.emptyViewFavorite.tvEmpty.setText(R.string.empty_favorite);
        // Application context is used so the image load is not tied to this fragment's context.
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_star)
                .build(mBinding.emptyViewFavorite.ivEmpty);
    }

    // Method that start recycler view
    private void setListToRecyclerView() {
        mBinding.emptyViewFavorite.getRoot().setVisibility(View.GONE);
        mBinding.rvFavorite.setVisibility(View.VISIBLE);

        mBinding.rvFavorite.setHasFixedSize(true);
        // Three favorites per row.
        mBinding.rvFavorite.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The adapter shares mFavoriteContactList, so in-place add and remove only need
        // notifyDataSetChanged.
        mAdapter = new AdapterFavoriteContact(mContext, mFavoriteContactList, this);
        mBinding.rvFavorite.setAdapter(mAdapter);
    }

    // Method that starts detail fragment
    private void startDetailFragment(@NonNull Contact contact, @NonNull ImageView imageView) {
        // create instance for sharedElementImageView transition and add it to fragment
        FragmentContactDetail fragmentContactDetail = FragmentContactDetail.newInstance(contact);
        // The shared-element transitions pair with the imageView and the "contactDetail" name
        // passed below; the target fragment must use that same transition name.
        fragmentContactDetail.setSharedElementEnterTransition(new CustomImageViewTransition());
        fragmentContactDetail.setEnterTransition(new Fade());
        // Fading this fragment out is what keeps the shared image visually on top during the move.
        this.setExitTransition(new Fade());
        fragmentContactDetail.setSharedElementReturnTransition(new CustomImageViewTransition());

        // start fragment with transition
        if (getActivity() != null) {
            ((SingleActivity) getActivity())
                    .setFragmentWithSharedElement(fragmentContactDetail,
                            FragmentContactDetail.BACK_STACK_CONTACT_DETAIL_FAVORITE,
                            imageView,
                            "contactDetail");
        }
    }
}
