package net.alsanex.netsipp.ui.fragments.call;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentCallTopDoubleBinding;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.eventBus.EventBusCallActions;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.CallUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Header strip shown while two calls exist: the active call fills the primary name/number/timer
 * views, the held call fills the "Second" views.
 */
public class FragmentCallTopDouble extends Fragment {

    private Call mCallActive, mCallPassive;
    private Context mContext;

    private FragmentCallTopDoubleBinding mBinding;

    /**
     * The active call is stored under "callSecond" and the passive one under "callFirst"; onCreate
     * reads them back under the same keys, so the two must be changed together.
     */
    public static FragmentCallTopDouble newInstance(Call callActive, Call callPassive) {
        FragmentCallTopDouble fragment = new FragmentCallTopDouble();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Call.BUNDLE_CALL_SECOND, callActive);
        bundle.putParcelable(Call.BUNDLE_CALL_FIRST, callPassive);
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

        // Both calls are taken only when both keys are present; if either is missing, both fields
        // stay null.
        if(getArguments() != null && getArguments().getParcelable(Call.BUNDLE_CALL_FIRST) != null &&
                getArguments().getParcelable(Call.BUNDLE_CALL_SECOND) != null){
            mCallPassive = getArguments().getParcelable(Call.BUNDLE_CALL_FIRST);
            mCallActive = getArguments().getParcelable(Call.BUNDLE_CALL_SECOND);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentCallTopDoubleBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both setters below dereference their Call argument, so the fragment must be created
        // through newInstance with two non-null calls.
        super.onViewCreated(view, savedInstanceState);

        // set active call person view
        setCallActiveCallView(mCallActive);
        // set passive call person view
        setCallPassiveCallView(mCallPassive);

        // when top of the screen "double" call view is clicked switch calls
        mBinding.cvCallTopDouble.setOnClickListener(view1 -> switchCall());
    }

    @Override
    public void onDestroyView() {
        // Set to null before the super call; the setters and the posted UI-thread updates check
        // for null, so updates arriving after the view is gone are dropped.
        mBinding = null; // clear binding for preventing view leak
        super.onDestroyView();
    }

    // set active call person view
    public void setCallActiveCallView(Call callSecond){
        // This is public and can be called before onCreateView or after onDestroyView; without a
        // binding it does nothing.
        if(mBinding != null) {
            // set contacts profile photo on running call self view
            CallUtil.getInstance().setCallPersonImageView(mContext, callSecond.getPerson(), mBinding.ivCallTopDoublePhoto);

            // An empty contact name falls back to the "unsaved number" text; only the first stored
            // number is shown, so the person needs at least one number.
            if (!ApplicationUtil.getInstance().checkStringIsEmpty(callSecond.getPerson().getContactPersonName()))
                mBinding.tvCallTopDoubleName.setText(callSecond.getPerson().getContactPersonName());
            else
                mBinding.tvCallTopDoubleName.setText(getString(R.string.unsaved_number));

            // remove turkey calling code i.e "+90"
            mBinding.tvCallTopDoubleNumber.setText(ApplicationUtil.getInstance().clearTurkeyNumber(callSecond.getPerson().getContactPersonNumbers().get(0)));

            // set call timer
            mBinding.tvCallTopDoubleTimer.setText(R.string.call_start);
        }
    }

    // set passive call person view
    public void setCallPassiveCallView(Call callFirst){
        // Same null-binding rule as the active setter; no timer is reset here, so the held call
        // keeps its last timer text.
        if(mBinding != null) {
            // set contacts profile photo on call on hold self view
            CallUtil.getInstance().setCallPersonImageView(mContext, callFirst.getPerson(), mBinding.ivCallTopDoubleSecondCallPhoto);

            if (!ApplicationUtil.getInstance().checkStringIsEmpty(callFirst.getPerson().getContactPersonName()))
                mBinding.tvCallTopDoubleSecondName.setText(callFirst.getPerson().getContactPersonName());
            else
                mBinding.tvCallTopDoubleSecondName.setText(getString(R.string.unsaved_number));

            // remove turkey calling code i.e "+90"
            mBinding.tvCallTopDoubleSecondNumber.setText(ApplicationUtil.getInstance().clearTurkeyNumber(callFirst.getPerson().getContactPersonNumbers().get(0)));
        }
    }

    // set the timer for active call
    public void setActiveCallTimerTextView(int callDuration){
        // May be called off the main thread, so the text is posted to the UI thread; without an
        // attached activity the update is dropped.
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if(mBinding != null)
                    mBinding.tvCallTopDoubleTimer.setText(ApplicationUtil.getInstance().intToTime(callDuration));
            });
        }
    }

    // set the remote name and number for active call
    public void setRemoteName(String name, String number){
        // As in the single-call view, a null name or number keeps the one shown.
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if(mBinding != null) {
                    if (name != null)
                        mBinding.tvCallTopDoubleName.setText(name);
                    if (number != null)
                        mBinding.tvCallTopDoubleNumber.setText(number);
                }
            });
        }
    }

    // set the timer to busy
    public void setTimerToBusy(){
        // Replaces the active timer text with the "busy" string; a later timer update overwrites
        // it.
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if(mBinding != null)
                    mBinding.tvCallTopDoubleTimer.setText(R.string.call_busy);
            });
        }
    }

    // set the timer for passive call
    public void setPassiveCallTimerTextView(int callDuration){
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if(mBinding != null)
                    mBinding.tvCallTopDoubleSecondTimer.setText(ApplicationUtil.getInstance().intToTime(callDuration));
            });
        }
    }

    // switch calls according to the action
    private void switchCall(){
        // send event to switch calls one is active other will go onHold
        EventBus.getDefault().post(new EventBusCallActions("switchCalls","",false));
    }
}
