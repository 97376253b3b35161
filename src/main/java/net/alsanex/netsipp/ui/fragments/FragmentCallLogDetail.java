/*
 * Shows the details of one call-log entry and offers actions on it: call back, add the number as a
 * contact, copy it, delete the entry or close. The CallLog arrives as a parcelable argument set by
 * newInstance, is read in onCreate by loadData, and every view method and action reads it
 * afterwards, so it must be in place before onViewCreated runs setViews. The view binding is valid
 * only between onCreateView and onDestroyView. Calling goes startCall, then either straight to
 * startOutgoingCall or through chooseNewAccount, and the call itself is started on a background
 * thread through SipServiceCommand. Adding a contact checks the phone's contact list first and the
 * app's own contact list second.
 */
package net.alsanex.netsipp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.AlertDialogAddContactAppContactBinding;
import net.alsanex.netsipp.databinding.AlertDialogDeleteAllCallLogBinding;
import net.alsanex.netsipp.databinding.AlertDialogSetFavoriteBinding;
import net.alsanex.netsipp.databinding.FragmentCallLogDetailBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.AppContactUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ContactUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.NetworkUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class FragmentCallLogDetail extends Fragment {

    public static final String BACK_STACK_CALL_LOG_DETAIL = "FragmentCallLogDetail";

    private FragmentCallLogDetailBinding mBinding;
    /**
     * Set in onAttach and used for every string lookup, toast and utility call, so the helpers
     * below assume the fragment is attached.
     */
    private Context mContext;

    /**
     * Filled once by loadData; the name field of its contact person is changed in place when the
     * user saves an app contact.
     */
    private CallLog mCallLog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mCallLog is already set when onViewCreated fills the views.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentCallLogDetailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews();
        mBinding.ivCallLogDetailClose.setOnClickListener(v->closeDetailFromImageView());
        mBinding.ivCallLogDetailCall.setOnClickListener(v->startCallFromCallAction());
        mBinding.ivCallLogDetailAddContact.setOnClickListener(v->addLocalContact());
        mBinding.ivCallLogDetailDelete.setOnClickListener(v->deleteCallLog());
        mBinding.ivCallLogDetailCopyNumber.setOnClickListener(v->copyNumber());
    }

    @Override
    public void onDestroyView() {
        // Dropped here so the fragment does not keep the destroyed view hierarchy; any later use
        // of mBinding must happen while a view exists.
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * Package-private factory that stores the CallLog in the argument bundle under
     * CallLog.BUNDLE_KEY, where loadData reads it back.
     */
    static FragmentCallLogDetail newInstance(CallLog callLog){

        FragmentCallLogDetail fragmentCallLogDetail = new FragmentCallLogDetail();

        Bundle args = new Bundle();

        args.putParcelable(CallLog.BUNDLE_KEY, callLog);
        fragmentCallLogDetail.setArguments(args);

        return fragmentCallLogDetail;
    }

    private void closeDetailFromImageView() {
        // Leaves the screen by the activity's back handling, which pops this fragment if it was
        // added to the back stack.
        if(getActivity() != null)
            getActivity().onBackPressed();
    }

    private void addLocalContact() {
        isExistNumberOnThePhoneContactList();
    }

    /**
     * Looks up the first number of the logged contact in the phone contacts. If it is found, the
     * user is offered to mark that contact as a favorite. If not, the app contact list is checked
     * instead.
     */
    private void isExistNumberOnThePhoneContactList(){

        ContactUtil contactUtil = new ContactUtil(mContext);

        int index = contactUtil.getIndexIfNumberExistOnContactList(mCallLog.getCallContactPerson().getContactPersonNumbers().get(0));

        // Any non-negative index counts as found, index 0 included.
        if (index > -1){
            showAlertDialogForAddContactFavoriteList(contactUtil, index);
        }else {
            isExistNumberOnTheAppContactList();
        }
    }

    private void isExistNumberOnTheAppContactList(){

        // A new app contact is offered only when the number is not yet in the app list; otherwise
        // a toast reports that it already exists.
        if(!AppContactUtil.getInstance().isContactContainsAppContact(mContext, mCallLog.getCallContactPerson().getContactPersonNumbers().get(0))) {
            showAlertDialogForAddContactAppContactList();
        }else {
            Toast.makeText(mContext, mContext.getString(R.string.toast_app_contact_already_exist), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @SuppressLint("InflateParams")
    private void showAlertDialogForAddContactAppContactList(){
        if(getActivity() != null){

            final AlertDialogAddContactAppContactBinding alertDialogAddContactAppContactBinding = AlertDialogAddContactAppContactBinding.inflate(LayoutInflater.from(mContext));

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setView(alertDialogAddContactAppContactBinding.getRoot())
                    .create();

            // The window can be null before the dialog is shown; the transparent background lets
            // the inflated layout draw its own shape.
            if(alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // The fields are filled after show(); the binding was inflated before the dialog was
            // built, so its views can be reached either way.
            alertDialog.show();

            // A non-empty logged name is prefilled; otherwise the name field stays empty for the
            // user to type.
            if(!ApplicationUtil.getInstance().checkStringIsEmpty(mCallLog.getCallContactPerson().getContactPersonName())) {
                alertDialogAddContactAppContactBinding.tietAddContactToAppContactName.setText(mCallLog.getCallContactPerson().getContactPersonName());
            }

            alertDialogAddContactAppContactBinding.tietAddContactToAppContactNumber.setText(mCallLog.getCallContactPerson().getContactPersonNumbers().get(0));
            // The number is shown read-only, so the saved contact always keeps the logged number.
            alertDialogAddContactAppContactBinding.tietAddContactToAppContactNumber.setEnabled(false);
            alertDialogAddContactAppContactBinding.btnAddContactToAppContactSave.setOnClickListener(view -> {

                // Concatenating with an empty string turns the field's Editable into a String. The
                // name is written into mCallLog's contact person itself, so setContactName below
                // shows the new name without reloading.
                mCallLog.getCallContactPerson().setContactPersonName(alertDialogAddContactAppContactBinding.tietAddContactToAppContactName.getText() + "");
                AppContactUtil.getInstance().addContactToAppContactList(mContext, mCallLog.getCallContactPerson());

                setContactName();

                alertDialog.cancel();
            });

            alertDialogAddContactAppContactBinding.btnAddContactToAppContactDismiss.setOnClickListener(view -> alertDialog.cancel());
        }
    }

    @SuppressLint("InflateParams")
    private void showAlertDialogForAddContactFavoriteList(ContactUtil contactUtil, int index){

        if(getActivity() != null){

            final AlertDialogSetFavoriteBinding alertDialogSetFavoriteBinding = AlertDialogSetFavoriteBinding.inflate(LayoutInflater.from(mContext));

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setView(alertDialogSetFavoriteBinding.getRoot())
                    .create();

            if(alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            alertDialog.show();

            // The dialog is closed first, then the phone contact at the earlier found index is
            // added to favorites. The boolean result picks the toast: true means added, false
            // means already a favorite.
            alertDialogSetFavoriteBinding.btnSetFavoriteAdd.setOnClickListener(view -> {

                alertDialog.cancel();

                if(contactUtil.addContactToFavoriteFromIndex(index)){

                    Toast.makeText(mContext, mContext.getString(R.string.toast_favorite_added), Toast.LENGTH_SHORT)
                            .show();

                }else{

                    Toast.makeText(mContext, mContext.getString(R.string.toast_favorite_already_exist), Toast.LENGTH_SHORT)
                            .show();
                }
            });

            alertDialogSetFavoriteBinding.btnSetFavoriteDismiss.setOnClickListener(view -> alertDialog.cancel());
        }
    }

    private void copyNumber(){
        // Copies the raw first number, not the formatted text that setContactNumber shows.
        ClipData clipData = ClipData.newPlainText("copy", mCallLog.getCallContactPerson().getContactPersonNumbers().get(0));
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The toast appears only when the clipboard service is available and the copy was made.
        if(clipboardManager != null){
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(mContext, mContext.getString(R.string.toast_copy), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void startCallFromCallAction(){
        startCall();
    }

    @SuppressLint("InflateParams")
    private void deleteCallLog(){

        if(getActivity() != null){

            // Reuses the delete-all layout and replaces its message with the text for a single
            // entry.
            final AlertDialogDeleteAllCallLogBinding alertDialogDeleteAllCallLogBinding = AlertDialogDeleteAllCallLogBinding.inflate(LayoutInflater.from(mContext));

            alertDialogDeleteAllCallLogBinding.tvDeleteCallLogMessage.setText(mContext.getString(R.string.delete_single_call_log));
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setView(alertDialogDeleteAllCallLogBinding.getRoot())
                    .create();

            if(alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            alertDialog.show();

            alertDialogDeleteAllCallLogBinding.btnCallLogOk.setOnClickListener(view -> {

                alertDialog.cancel();

                // The screen is closed before the CallLog is posted on the default EventBus. This
                // fragment removes nothing itself, so the entry is deleted only by whatever
                // receives CallLog events.
                getActivity().onBackPressed();
                EventBus.getDefault().post(mCallLog);
            });

            alertDialogDeleteAllCallLogBinding.btnCallLogDismiss.setOnClickListener(view -> alertDialog.cancel());
        }
    }

    private void startCall() {

        // Entries whose type is CALL_INVITATION_DIALOG cannot be called back from here; an error
        // dialog is shown instead.
        if (Call.CALL_INVITATION_DIALOG.equals(mCallLog.getCallType())) {
            showErrorDialog(mContext.getString(R.string.call_pickup_error), R.color.default_inactive_color);
        } else {
            // The logged account number is turned into an account id URI. If that account is
            // active, the call uses it; otherwise the user picks another active account.
            String callerAccountIdUri = AccountUtil.getInstance().getAccountIdUriFromAccountNumber(mCallLog.getCallAccount(), mContext);

            if(AccountUtil.getInstance().checkAccountActivate(callerAccountIdUri, mContext)){
                startOutgoingCall(mCallLog, callerAccountIdUri);
            }else{
                chooseNewAccount(mCallLog);
            }
        }
    }

    private void chooseNewAccount(CallLog callLog){
        if(getActivity() != null){
            // Only active accounts are listed. With none, an error dialog is shown and no call is
            // made.
            final List<Account> accountList = AccountUtil.getInstance().getActiveAccounts(getActivity());
            if(!accountList.isEmpty()){
                // Nothing is preselected (checked item -1), so tapping an entry picks that
                // account, starts the call at once and closes the chooser. The positive button is
                // labelled cancel and only closes the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                        .setCustomTitle(ApplicationUtil.getInstance().createTextViewForCustomTitle(getActivity()))
                        .setSingleChoiceItems(AccountUtil.getInstance().getActiveAccountsInformation(accountList), -1, (dialog, which) -> {
                            String accountIdUri = accountList.get(which).getAccountIdUri();
                            startOutgoingCall(callLog, accountIdUri);
                            dialog.cancel();
                        })
                        .setPositiveButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                        .create();

                alertDialog.show();
            }else {
                showErrorDialog(mContext.getString(R.string.call_no_active_account), R.color.colorOrange);
            }
        }
    }

    private void startOutgoingCall(CallLog callLog, String callerAccountIdUri){

        // The network type found by checkInternetConnection is passed to the permission check.
        // When that check returns true, a warning dialog is shown and no call is started.
        String networkType = NetworkUtil.getInstance().checkInternetConnection(mContext);
        Boolean isNetworkSecure = NetworkUtil.getInstance().checkNetworkConnectionTypesPermission(mContext, networkType);
        if(isNetworkSecure){
            AlertDialogUtil.showAlertDialogWarning(getActivity());
        } else {

            // A name equal to the "unsaved number" text is sent as null, so that placeholder label
            // is never passed on as the callee name. For example, an entry shown as the
            // unsaved-number label calls makeCall with a null name, while "Ayla" is passed
            // unchanged.
            String calledContactPersonName = callLog.getCallContactPerson().getContactPersonName().equals(mContext.getString(R.string.unsaved_number))
                    ? null
                    : callLog.getCallContactPerson().getContactPersonName();

            // Both commands run on a new thread, off the main thread, in this order: the caller's
            // Account, looked up from its id URI, goes to addAccount before makeCall uses the same
            // id URI with the first logged number.
            new Thread(() -> {SipServiceCommand.addAccount(mContext, AccountUtil.getInstance().getAccountFromAccountIdUri(callerAccountIdUri, mContext), false);
                SipServiceCommand.makeCall(mContext, callerAccountIdUri, callLog.getCallContactPerson().getContactPersonNumbers().get(0), calledContactPersonName);
            }).start();
        }
    }

    /**
     * Builds a warning dialog with a fixed icon tinted by the given color resource and a single OK
     * button; the negative button gets empty text.
     */
    private void showErrorDialog(String message, int color) {
        if(getActivity() != null) {
            new AlertDialogUtil
                    .AlertDialogBuilder(getActivity())
                    .createAlertDialogIcon(R.drawable.ic_settings_number, color)
                    .createAlertDialogHeader(mContext.getString(R.string.warning))
                    .createAlertDialogText(message)
                    .createAlertDialogButtonPositive(mContext.getString(R.string.action_ok))
                    .setOnClickAlertDialogButtonPositive()
                    .createAlertDialogButtonNegative("", 0.0F)
                    .build(false);
        }
    }

    private void loadData(){
        // If there are no arguments or the key holds nothing, mCallLog stays null.
        if(getArguments() != null){
            if(getArguments().getParcelable(CallLog.BUNDLE_KEY) != null) {
                mCallLog = getArguments().getParcelable(CallLog.BUNDLE_KEY);
            }
        }
    }

    /**
     * Called from onViewCreated: first the contact's photo, name and number, then the four info
     * rows for time, duration, account and direction.
     */
    private void setViews(){
        setViewCallerInfo();
        setViewCallInfo();
    }

    private void setViewCallerInfo(){
        setContactImage();
        setContactName();
        setContactNumber();
    }

    private void setViewCallInfo(){
        setViewCallTime();
        setViewCallDuration();
        setViewAccount();
        setViewDirection();
    }

    /**
     * Picks the photo in three cases. When both image and name are empty, the unsaved-contact
     * drawable is used. When only the image is empty, a picture is generated from the name.
     * Otherwise the image string is loaded as a URI. Every case gets a circle crop.
     */
    private void setContactImage(){
        if(ApplicationUtil.getInstance().checkStringIsEmpty(mCallLog.getCallContactPerson().getContactPersonImage()) && ApplicationUtil.getInstance().checkStringIsEmpty(mCallLog.getCallContactPerson().getContactPersonName())) {
            new ImageViewUtil
                    .ImageViewUtilsBuilder(mContext.getApplicationContext())
                    .addTransform(RequestOptions.circleCropTransform())
                    .addResource(R.drawable.ic_unsaved_contact)
                    .build(mBinding.ivCallLogDetailPhoto);
        }else if(ApplicationUtil.getInstance().checkStringIsEmpty(mCallLog.getCallContactPerson().getContactPersonImage())){
            setContactImageFromContactPersonName(mCallLog.getCallContactPerson().getContactPersonName());
        }else{
            try{
                new ImageViewUtil
                        .ImageViewUtilsBuilder(mContext.getApplicationContext())
                        .addTransform(RequestOptions.circleCropTransform())
                        .addResource(Uri.parse(mCallLog.getCallContactPerson().getContactPersonImage()))
                        .build(mBinding.ivCallLogDetailPhoto);
            }catch (Exception e){
                // If parsing or loading the image URI throws, the generated name picture is used
                // instead, so the view still shows a photo.
                setContactImageFromContactPersonName(mCallLog.getCallContactPerson().getContactPersonName());
            }
        }
    }

    private void setContactImageFromContactPersonName(String contactPersonName){

        // The application context is handed to the image builder, so the image request is tied to
        // the application context rather than to this fragment.
        new ImageViewUtil
                .ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addTransform(RequestOptions.circleCropTransform())
                .addResource(ApplicationUtil.getInstance().createPersonPhoto(mContext, contactPersonName))
                .build(mBinding.ivCallLogDetailPhoto);
    }

    private void setContactName(){

        // An empty or missing name is shown as the "unsaved number" label. startOutgoingCall
        // compares against this same label.
        String unsavedContact = mContext.getString(R.string.unsaved_number);

        String contactName =
                !ApplicationUtil.getInstance().checkStringIsEmpty(mCallLog.getCallContactPerson().getContactPersonName())
                        ? mCallLog.getCallContactPerson().getContactPersonName()
                        : unsavedContact;

        mBinding.tvCallLogDetailName.setText(contactName);
    }

    private void setContactNumber(){

        // Only the first number is shown, after passing through clearTurkeyNumber; the stored
        // number itself is left unchanged.
        String number = ApplicationUtil.getInstance().clearTurkeyNumber(mCallLog.getCallContactPerson().getContactPersonNumbers().get(0));

        mBinding.tvCallLogDetailNumber.setText(number);
    }

    private void setViewCallTime(){
        mBinding.viewCallLogDetailCallTime.tvCallLogInfoHeader.setText(mContext.getString(R.string.header_call_time));
        // Date and duration are shown as the strings the CallLog already holds, with no formatting
        // here.
        mBinding.viewCallLogDetailCallTime.tvCallLogInfoContext.setText(mCallLog.getCallDate());

        new ImageViewUtil
                .ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_calendar)
                .build(mBinding.viewCallLogDetailCallTime.ivCallLogInfo);
    }

    private void setViewCallDuration(){
        mBinding.viewCallLogDetailCallDuration.tvCallLogInfoHeader.setText(mContext.getString(R.string.header_call_duration));
        mBinding.viewCallLogDetailCallDuration.tvCallLogInfoContext.setText(mCallLog.getCallDuration());

        new ImageViewUtil
                .ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_expired)
                .build(mBinding.viewCallLogDetailCallDuration.ivCallLogInfo);
    }

    private void setViewAccount(){
        // The row heading reuses the notification account string; its value comes from getAccount.
        mBinding.viewCallLogDetailAccount.tvCallLogInfoHeader.setText(mContext.getString(R.string.notification_account));
        mBinding.viewCallLogDetailAccount.tvCallLogInfoContext.setText(getAccount());

        new ImageViewUtil
                .ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_settings_name)
                .build(mBinding.viewCallLogDetailAccount.ivCallLogInfo);
    }

    private void setViewDirection(){

        String direction;
        int directionIcon;
        int directionIconTint;

        // Call types are matched by exact string. Any value not listed, null included, is shown
        // as an outgoing call in green.
        switch (String.valueOf(mCallLog.getCallType())) {
            case Call.CALL_STATUS_BUSY_HERE:
                // A busy call gets the outgoing arrow in red. Missed calls below also use red,
                // with the missed-call icon.
                direction = mContext.getString(R.string.call_busy) + " " + getString(R.string.call_log_call);
                directionIcon = R.drawable.ic_call_made_white_24dp;
                directionIconTint = R.color.colorRed700;
                break;

            case Call.CALL_TYPE_MISSED:
                direction = mContext.getString(R.string.call_log_unanswered) + " " + getString(R.string.call_log_call);
                directionIcon = R.drawable.ic_call_missed_black_24dp;
                directionIconTint = R.color.colorRed700;
                break;

            case Call.CALL_TYPE_INCOMING:
                direction = mContext.getString(R.string.call_log_incoming) + " " + getString(R.string.call_log_call);
                directionIcon = R.drawable.ic_call_received_white_24dp;
                directionIconTint = R.color.colorLightBlue700;
                break;

            // Pickup entries look like incoming calls, with the received icon and light blue tint,
            // but get their own pickup label.
            case Call.CALL_INVITATION_DIALOG:
                direction = mContext.getString(R.string.call_log_pickup) + " " + getString(R.string.call_log_call);
                directionIcon = R.drawable.ic_call_received_white_24dp;
                directionIconTint = R.color.colorLightBlue700;
                break;

            default:
                direction = mContext.getString(R.string.call_log_outgoing) + " " + getString(R.string.call_log_call);
                directionIcon = R.drawable.ic_call_made_white_24dp;
                directionIconTint = R.color.colorGreen700;
                break;
        }

        mBinding.viewCallLogDetailDirection.tvCallLogInfoHeader.setText(mContext.getString(R.string.header_call_direction));
        mBinding.viewCallLogDetailDirection.tvCallLogInfoContext.setText(direction);
        // The tint is set on the ImageView itself, not on the drawable, so it applies to the icon
        // loaded just below.
        mBinding.viewCallLogDetailDirection.ivCallLogInfo.setColorFilter(ContextCompat.getColor(mContext, directionIconTint), android.graphics.PorterDuff.Mode.SRC_IN);

        new ImageViewUtil
                .ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(directionIcon)
                .build(mBinding.viewCallLogDetailDirection.ivCallLogInfo);
    }

    /**
     * Works out the account text. A non-empty logged account that contains "@" goes through
     * parseAccountID, for example "1001@host". One without "@", such as "1001", is shown as it is.
     * An empty one falls back to parseAccountID of the default account.
     */
    private String getAccount(){

        return !ApplicationUtil.getInstance().checkStringIsEmpty(mCallLog.getCallAccount())
                ? mCallLog.getCallAccount().contains("@")
                ? AccountUtil.getInstance().parseAccountID(mCallLog.getCallAccount())
                : mCallLog.getCallAccount()
                : AccountUtil.getInstance().parseAccountID(getDefaultAccount());
    }

    private String getDefaultAccount(){
        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        // The stored default account is used when it is neither null nor empty; otherwise "-" is
        // returned, and that dash is what parseAccountID receives.
        return (sharedPreferencesUtil.getDefaultAccount() != null && !sharedPreferencesUtil.getDefaultAccount().equals(""))
                ? sharedPreferencesUtil.getDefaultAccount()
                : "-";
    }
}
