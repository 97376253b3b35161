/*
 * Shows the call history kept in the static CallLog.mCallLogList in a RecyclerView, with a
 * four-tab switch that filters it into all, unanswered, incoming and outgoing entries. When the
 * view is created, the fragment either shows an empty view or binds the full list and splits it
 * into three per-type lists; each tab then swaps in an adapter over one of those lists. The
 * toolbar delete button clears entries from the shared list at once and from the DAO on a worker
 * thread. CallLog events arriving over EventBus while the fragment is started remove one matching
 * entry. Tapping an entry opens a detail fragment, and calling an entry places a SIP call through
 * an active account.
 */
package net.alsanex.netsipp.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.transition.Fade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterCallLog;
import net.alsanex.netsipp.databinding.AlertDialogDeleteAllCallLogBinding;
import net.alsanex.netsipp.databinding.FragmentCallLogBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.AppDatabase;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.CallLogDao;
import net.alsanex.netsipp.utils.CustomImageViewTransition;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.NetworkUtil;
import net.alsanex.netsipp.utils.NotificationUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentCallLog extends Fragment implements AdapterCallLog.CallLogAdapterListener {

    /**
     * Set in onAttach, so it is available in onCreate and in every later callback, including the
     * worker-thread lambdas.
     */
    private Context mContext;
    private FragmentCallLogBinding mBinding;
    private CallLogDao mDao;
    /**
     * Null until a tab is tapped, then "ALL" or one of the Call type constants; it decides what
     * the delete dialog says and removes.
     */
    private String selectedTab;
    /**
     * Built by createCallTypeLists and null before it runs; selectedTab only gets a per-type value
     * from the listener installed there, so these lists exist whenever deleteSelectedCallType
     * clears them.
     */
    private List<CallLog> mListUnanswered, mListReceived, mListCalled;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already set mContext by this point, so the database can be reached from the
        // application context here.
        mDao = AppDatabase.getInstance(mContext.getApplicationContext()).callLogDao();
        // Opening the call history dismisses any pending missed-call notification.
        NotificationUtil.getInstance().cancelNotification(mContext, NotificationUtil.NOTIFICATION_MISSED_CALL);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        mBinding = FragmentCallLogBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events are delivered only between
        // start and stop; a CallLog posted while the fragment is stopped is not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cleared after onStop has already unregistered from EventBus, so event handling can no
        // longer reach the released binding.
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * Uses the default thread mode, so this runs on whichever thread posts the event, and it
     * updates views directly.
     */
    @Subscribe
    public void onMessageEvent(CallLog callLog) {
        if(CallLog.mCallLogList != null && !CallLog.mCallLogList.isEmpty()) {
            for(int i = 0; i < CallLog.mCallLogList.size(); i++) {
                // An entry matches when both the contact name and the call date are equal. Only
                // the first match is removed: with two entries for "Anna" on the same date, the
                // break leaves the second one in the list.
                if(CallLog.mCallLogList.get(i).getCallContactPerson().getContactPersonName().
                        equals(callLog.getCallContactPerson().getContactPersonName())) {
                    if(CallLog.mCallLogList.get(i).getCallDate().equals(callLog.getCallDate())) {
                        CallLog deletedCallLog = CallLog.mCallLogList.remove(i);
                        // The removed entry is copied into a local so the lambda can capture it;
                        // the in-memory list changes immediately, while the database delete runs
                        // later on its own thread.
                        if(mDao != null) new Thread(() -> mDao.deleteCallLogSelected(deletedCallLog)).start();
                        break;
                    }
                }
            }
        }
        // Rebinding also rebuilds the three per-type lists, so the tabs reflect the removal; if
        // the last entry is gone, the empty view is shown and the switch is hidden.
        if(CallLog.mCallLogList != null && CallLog.mCallLogList.size() > 0) setListToRecyclerView();
        else setEmptyViewForAll();
    }

    @Override
    public void onCallLogSelected(CallLog item, ImageView imageView) {
        startDetailFragment(item, imageView);
    }

    @Override
    public void onCallLogCalled(CallLog item) {
        // Entries of the invitation-dialog type cannot be called back; the user sees the pickup
        // error instead.
        if(Call.CALL_INVITATION_DIALOG.equals(item.getCallType())) {
            showErrorDialog(mContext.getString(R.string.call_pickup_error), R.color.default_inactive_color);
        } else {
            // The stored account number is mapped to its id URI; the call goes through that
            // account only if it is active, otherwise the user chooses another one.
            String accountIdUri = AccountUtil.getInstance().getAccountIdUriFromAccountNumber(
                    item.getCallAccount(), mContext);
            boolean isActive = AccountUtil.getInstance().checkAccountActivate(accountIdUri, mContext);

            if(isActive) startOutgoingCall(item, accountIdUri);
            else chooseNewAccount(item);
        }
    }

    private void chooseNewAccount(CallLog item) {
        if(getActivity() == null) return;

        // Only active accounts are offered. The tapped position indexes accountList directly, and
        // the dialog closes after the call starts.
        List<Account> accountList = AccountUtil.getInstance().getActiveAccounts(getActivity());

        if(!accountList.isEmpty()) {
            new AlertDialog.Builder(getActivity())
                    .setCustomTitle(ApplicationUtil.getInstance().createTextViewForCustomTitle(getActivity()))
                    .setSingleChoiceItems(AccountUtil.getInstance().getActiveAccountsInformation(accountList),
                            -1, (dialog, position) -> {
                                startOutgoingCall(item, accountList.get(position).getAccountIdUri());
                                dialog.cancel();
                            })
                    .setPositiveButton(R.string.action_cancel, (dialog, i) -> dialog.cancel())
                    .create()
                    .show();
        } else showErrorDialog(mContext.getString(R.string.call_no_active_account), R.color.colorOrange);
    }

    private void startOutgoingCall(CallLog item, String selectedAccountUri) {
        // When this network check returns true, a warning dialog is shown and no call is placed.
        if(NetworkUtil.getInstance().checkNetworkConnectionTypesPermission(mContext,
                NetworkUtil.getInstance().checkInternetConnection(mContext)))
            AlertDialogUtil.showAlertDialogWarning(getActivity());
        else {
            // The placeholder name for unsaved numbers is replaced with null, so the call carries
            // no display name.
            String contactName = !item.getCallContactPerson().getContactPersonName().equals(
                    mContext.getString(R.string.unsaved_number)) ?
                    item.getCallContactPerson().getContactPersonName() : null;

            // The account is added before makeCall on the same worker thread, so it is in place
            // when the call starts; only the contact's first number is dialled.
            new Thread(() -> {
                SipServiceCommand.addAccount(mContext, AccountUtil.getInstance().
                        getAccountFromAccountIdUri(selectedAccountUri, mContext), false);
                SipServiceCommand.makeCall(mContext, selectedAccountUri,
                        item.getCallContactPerson().getContactPersonNumbers().get(0),
                        contactName);
            }).start();
        }
    }

    /**
     * iconId is a color resource, as both callers pass R.color values; an empty negative label is
     * passed along with the positive button.
     */
    private void showErrorDialog(String title, int iconId) {
        if(getActivity() != null) {
            new AlertDialogUtil.AlertDialogBuilder(getActivity())
                    .createAlertDialogIcon(R.drawable.ic_settings_number, iconId)
                    .createAlertDialogHeader(mContext.getString(R.string.warning))
                    .createAlertDialogText(title)
                    .createAlertDialogButtonPositive(mContext.getString(R.string.action_ok))
                    .setOnClickAlertDialogButtonPositive()
                    .createAlertDialogButtonNegative("", 0)
                    .build(false);
        }
    }

    private void setViews() {
        setCustomToolbar();
        // Both a null and an empty shared list lead to the empty view, with the tab switch hidden.
        if(CallLog.mCallLogList == null || CallLog.mCallLogList.size() == 0) setEmptyViewForAll();
        else setListToRecyclerView();
    }

    private void setCustomToolbar() {
        mBinding.mCustomToolbar.defaultAccount.getRoot().setVisibility(View.GONE);

        mBinding.mCustomToolbar.tvToolbarHeader.setText(R.string.tab_call_history_app);

        // Tints the delete icon red. A tap on an empty history shows a toast instead of the
        // dialog.
        mBinding.mCustomToolbar.menuToolbar.setColorFilter(ContextCompat.getColor(mContext,
                R.color.colorRed700), PorterDuff.Mode.SRC_IN);
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_delete)
                .build(mBinding.mCustomToolbar.menuToolbar);

        mBinding.mCustomToolbar.menuToolbar.setOnClickListener(view -> {
            if(CallLog.mCallLogList != null && CallLog.mCallLogList.size() > 0) {
                createAlertDialogDeleteCallLog();
            } else Toast.makeText(mContext, mContext.getString(R.string.toast_call_log_delete_empty),
                    Toast.LENGTH_SHORT).show();
        });
    }

    private void createAlertDialogDeleteCallLog() {
        if(getActivity() == null) return;

        AlertDialogDeleteAllCallLogBinding dialogBinding = AlertDialogDeleteAllCallLogBinding.
                inflate(LayoutInflater.from(mContext));
        // Before any tab is tapped, selectedTab is null, so it is treated as "ALL" and everything
        // is deleted.
        selectedTab = (selectedTab == null || selectedTab.isEmpty()) ?
                "ALL" : selectedTab;
        // The message names the type that will be deleted; the default case covers "ALL".
        switch (selectedTab) {
            case Call.CALL_TYPE_INCOMING:
                dialogBinding.tvDeleteCallLogMessage.setText(R.string.delete_incoming_call_logs);
                break;
            case Call.CALL_TYPE_OUTGOING:
                dialogBinding.tvDeleteCallLogMessage.setText(R.string.delete_outgoing_call_logs);
                break;
            case Call.CALL_TYPE_MISSED:
                dialogBinding.tvDeleteCallLogMessage.setText(R.string.delete_unanswered_call_logs);
                break;
            default:
                dialogBinding.tvDeleteCallLogMessage.setText(R.string.delete_all_call_logs);
                break;
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogBinding.getRoot())
                .create();
        // Transparent window background so only the inflated layout's own background is drawn.
        if(dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        dialogBinding.btnCallLogOk.setOnClickListener(view -> {
            // For "ALL", the shared list is cleared in place, so adapters that hold the same list
            // object see it empty, and the whole table is deleted on a worker thread.
            if(!selectedTab.equals("ALL")) deleteSelectedCallType();
            else {
                CallLog.mCallLogList.clear();
                if(mDao != null) new Thread(() -> mDao.deleteCallLogAll()).start();

                setEmptyViewForAll();
            }
            dialog.cancel();
        });

        dialogBinding.btnCallLogDismiss.setOnClickListener(view -> dialog.cancel());
    }

    private void deleteSelectedCallType() {
        // Removing through the iterator avoids a ConcurrentModificationException while walking the
        // shared list.
        Iterator<CallLog> listIterator = CallLog.mCallLogList.iterator();
        while(listIterator.hasNext()) {
            CallLog item = listIterator.next();
            // Only entries whose type equals selectedTab exactly are removed; entries grouped into
            // the same tab under another type, such as CALL_STATUS_BUSY_HERE in the outgoing tab,
            // stay in the shared list and in the database.
            if(selectedTab.equals(item.getCallType())) listIterator.remove();
        }

        // The DAO deletes by the same type string on a worker thread, after the in-memory removal
        // has already happened.
        if(mDao != null) new Thread(() -> mDao.deleteCallLogFromType(selectedTab)).start();

        // An empty list makes setViewForCallType show the tab's empty text. Clearing the matching
        // per-type list keeps that tab empty when the user switches back to it.
        List<CallLog> tempList = new ArrayList<>();
        switch (selectedTab) {
            case Call.CALL_TYPE_MISSED:
                mListUnanswered.clear();
                setViewForCallType(tempList, R.string.empty_unanswered);
                break;
            case Call.CALL_TYPE_INCOMING:
                mListReceived.clear();
                setViewForCallType(tempList, R.string.empty_incoming);
                break;
            case Call.CALL_TYPE_OUTGOING:
                mListCalled.clear();
                setViewForCallType(tempList, R.string.empty_outgoing);
                break;
        }
    }

    /**
     * With no entries at all, the tab switch is hidden as well as the list.
     */
    private void setEmptyViewForAll() {
        setEmptyViewForType(R.string.empty_call_history_app);
        mBinding.switchMultiButton.setVisibility(View.GONE);
    }

    private void setEmptyViewForType(int text) {
        mBinding.rvCallLog.setVisibility(View.GONE);
        mBinding.emptyViewCallLog.getRoot().setVisibility(View.VISIBLE);
        mBinding.emptyViewCallLog.tvEmpty.setText(text);
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_empty_call_log)
                .build(mBinding.emptyViewCallLog.ivEmpty);
    }

    /**
     * The four labels are set in the index order 0 to 3 that setSwitchButtonListener maps to All,
     * unanswered, incoming and outgoing.
     */
    private void setListToRecyclerView() {
        mBinding.switchMultiButton.setText(mContext.getString(R.string.call_log_all),
                mContext.getString(R.string.call_log_unanswered),
                mContext.getString(R.string.call_log_incoming),
                mContext.getString(R.string.call_log_outgoing));

        mBinding.rvCallLog.setHasFixedSize(true);
        mBinding.rvCallLog.setLayoutManager(new LinearLayoutManager(mContext));
        // The first adapter always shows the full shared list.
        mBinding.rvCallLog.setAdapter(new AdapterCallLog(mContext, CallLog.mCallLogList,
                FragmentCallLog.this));

        createCallTypeLists();
    }

    /**
     * Sorting rules: busy-here and outgoing go to mListCalled, incoming and invitation-dialog go
     * to mListReceived, and any other non-null type goes to mListUnanswered. An entry with a null
     * type joins none of them but still appears under All; for example, types OUTGOING, MISSED and
     * null give sizes 1, 0 and 1 for called, received and unanswered.
     */
    private void createCallTypeLists() {
        mListUnanswered = new ArrayList<>();
        mListReceived = new ArrayList<>();
        mListCalled = new ArrayList<>();
        if(CallLog.mCallLogList != null) {
            for(CallLog callLog: CallLog.mCallLogList) {
                if(callLog.getCallType() != null) {
                    switch (callLog.getCallType()) {
                        case Call.CALL_STATUS_BUSY_HERE:
                        case Call.CALL_TYPE_OUTGOING:
                            mListCalled.add(callLog);
                            break;
                        case Call.CALL_TYPE_INCOMING:
                        case Call.CALL_INVITATION_DIALOG:
                            mListReceived.add(callLog);
                            break;
                        default:
                            mListUnanswered.add(callLog);
                            break;
                    }
                }
            }

            // The listener is installed only when the shared list exists.
            setSwitchButtonListener();
        }
    }

    private void setSwitchButtonListener() {
        mBinding.switchMultiButton.setOnSwitchListener((selectedIndex, tabText) -> {
            // Records the chosen tab for the delete dialog, then shows that tab's list; any index
            // above 2 is treated as outgoing.
            if(selectedIndex == 0) {
                selectedTab = "ALL";
                setViewForCallType(CallLog.mCallLogList, R.string.empty_call_history_app);
            } else if(selectedIndex == 1) {
                selectedTab = Call.CALL_TYPE_MISSED;
                setViewForCallType(mListUnanswered, R.string.empty_unanswered);
            } else if(selectedIndex == 2) {
                selectedTab = Call.CALL_TYPE_INCOMING;
                setViewForCallType(mListReceived, R.string.empty_incoming);
            } else {
                selectedTab = Call.CALL_TYPE_OUTGOING;
                setViewForCallType(mListCalled, R.string.empty_outgoing);
            }
        });
    }

    private void setViewForCallType(List<CallLog> list, int emptyText) {
        // Only a non-null empty list shows the empty text; a null list goes to a new adapter
        // instead.
        if(list != null && list.isEmpty()) setEmptyViewForType(emptyText);
        else {
            // The list is made visible again only if an earlier empty state hid it. Each tab
            // switch creates a new adapter.
            if(mBinding.rvCallLog.getVisibility() == View.GONE) {
                mBinding.rvCallLog.setVisibility(View.VISIBLE);
                mBinding.emptyViewCallLog.getRoot().setVisibility(View.GONE);
            }
            mBinding.rvCallLog.setAdapter(new AdapterCallLog(mContext, list, FragmentCallLog.this));
        }
    }

    private void startDetailFragment(CallLog item, ImageView imageView) {
        FragmentCallLogDetail fragment = FragmentCallLogDetail.newInstance(item);

        // The transitions are set before the transaction starts so the shared image animates into
        // the detail fragment and back.
        fragment.setSharedElementEnterTransition(new CustomImageViewTransition());
        fragment.setEnterTransition(new Fade());
        this.setExitTransition(new Fade());
        fragment.setSharedElementReturnTransition(new CustomImageViewTransition());

        // Assumes the host activity is a SingleActivity; the image view is passed as the shared
        // element under the name "callLogDetail".
        if(getActivity() != null) {
            ((SingleActivity) getActivity()).setFragmentWithSharedElement(fragment,
                    FragmentCallLogDetail.BACK_STACK_CALL_LOG_DETAIL, imageView,
                    "callLogDetail");
        }
    }
}
