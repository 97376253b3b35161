/*
 * Shows the contact of the single running call at the top of the call screen: photo, name or an
 * unsaved-number label, first number, and a start label in the timer field. The contact comes in
 * through the argument bundle from newInstance, is read in onCreate and drawn in onViewCreated.
 * Later updates for timer, status and remote identity may arrive off the UI thread, so each one is
 * posted to it and dropped once onDestroyView has nulled the binding.
 */
package net.alsanex.netsipp.ui.fragments.call;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentCallTopSingleBinding;
import net.alsanex.netsipp.models.ContactPerson;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.CallUtil;

public class FragmentCallTopSingle extends Fragment {

    private ContactPerson mContactPerson;
    private Context mContext;

    private FragmentCallTopSingleBinding mBinding;

    /**
     * The contact goes into the arguments rather than a field because Android keeps arguments when
     * it recreates a fragment.
     */
    public static FragmentCallTopSingle newInstance(ContactPerson contactPerson) {
        FragmentCallTopSingle fragment = new FragmentCallTopSingle();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ContactPerson.BUNDLE_CONTACT_PERSON, contactPerson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Callers must pass a non-null contact, because setCallPersonView reads mContactPerson
        // without a null check.
        if(getArguments() != null && getArguments().getParcelable(ContactPerson.BUNDLE_CONTACT_PERSON) != null){
            mContactPerson = getArguments().getParcelable(ContactPerson.BUNDLE_CONTACT_PERSON);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentCallTopSingleBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCallPersonView();
    }

    @Override
    public void onDestroyView() {
        mBinding = null; // clear binding for preventing view leak
        super.onDestroyView();
    }

    // SET RUNNING CALL SELF VIEW
    private void setCallPersonView(){

        // set contacts profile photo on running call self view
        CallUtil.getInstance().setCallPersonImageView(mContext, mContactPerson, mBinding.ivCallTopSinglePhoto);

        // An empty name shows the unsaved-number label instead. The contact must also hold at
        // least one number, since index 0 is read below.
        if(!ApplicationUtil.getInstance().checkStringIsEmpty(mContactPerson.getContactPersonName()))
            mBinding.tvCallTopSingleName.setText(mContactPerson.getContactPersonName());
        else mBinding.tvCallTopSingleName.setText(getString(R.string.unsaved_number));

        // remove turkey calling code i.e "+90"
        mBinding.tvCallTopSingleNumber.setText(ApplicationUtil.getInstance().clearTurkeyNumber(mContactPerson.getContactPersonNumbers().get(0)));

        // set call timer
        mBinding.tvCallTopSingleTimer.setText(R.string.call_start);
    }

    // set the timer to the caller status
    public void setTimerToCallStatus(final String status){
        // getActivity returns null once the fragment is detached, and then the update is skipped.
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The runnable runs later, and the view may be destroyed in between, so the
                // binding is checked again at that point.
                if(mBinding != null)
                    mBinding.tvCallTopSingleTimer.setText(status);
            });
        }
    }

    // set the timer to the call duration
    public void setTimerTextView(int callDuration){
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // intToTime turns the duration into display text on each tick, replacing the start
                // label set in setCallPersonView.
                if(mBinding != null)
                    mBinding.tvCallTopSingleTimer.setText(ApplicationUtil.getInstance().intToTime(callDuration));
            });
        }
    }

    // set the remote name and number
    public void setRemoteName(String name, String number){
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if(mBinding != null) {
                    // A null name or number keeps the text already shown, so callers can update
                    // just one of them.
                    if (name != null)
                        mBinding.tvCallTopSingleName.setText(name);
                    if (number != null)
                        mBinding.tvCallTopSingleNumber.setText(number);
                }
            });
        }
    }
}
