/*
 * Shows the app's own contact list as a three-column grid and lets the user add contacts through a
 * dialog, delete or call them from a long-press popup menu, and place calls over SIP. The list is
 * read from SharedPreferencesUtil in onCreate and kept in mAppContactList, and the adapter is
 * given that same list object. Adding or deleting a contact changes this list, refreshes or
 * rebuilds the grid, and passes the change to AppContactUtil. A call uses the default account when
 * it is active; otherwise the user picks an active account, and the SIP commands then run on a
 * background thread.
 */
package net.alsanex.netsipp.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterAppContact;
import net.alsanex.netsipp.databinding.AlertDialogAddContactAppContactBinding;
import net.alsanex.netsipp.databinding.FragmentAppContactBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.models.ContactPerson;
import net.alsanex.netsipp.sip.SipServiceCommand;
import net.alsanex.netsipp.utils.AccountUtil;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.AppContactUtil;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.EditTextValidatorUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;
import net.alsanex.netsipp.utils.NetworkUtil;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;

public class FragmentAppContact extends Fragment implements AdapterAppContact.ContactsAdapterListener {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreate, so onCreate can build
     * SharedPreferencesUtil from it.
     */
    private Context mContext;
    private FragmentAppContactBinding mBinding;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Can be null when nothing is stored, which is why setViews and the save handler check for
     * null before using it.
     */
    private List<Contact> mAppContactList;
    /**
     * Created only in setListToRecyclerView, so it is null while the empty view is shown and the
     * list has never held items.
     */
    private AdapterAppContact mAdapter;

    public FragmentAppContact() {
        // Empty constructor is required for fragment subclasses.
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharedPreferencesUtil = new SharedPreferencesUtil(mContext);
        // Loaded once per fragment instance; recreating the view reuses this list without reading
        // preferences again.
        mAppContactList = mSharedPreferencesUtil.getContactApplication();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentAppContactBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, because setViews needs mBinding to be inflated.
        setViews();
    }

    @Override
    public void onContactSelected(String numberOrName) {
        // The tapped value goes straight to makeCall as the call target.
        makeCall(numberOrName);
    }

    @Override
    public void onContactSelectedLongClick(final Contact contact, ImageView imageView) {
        PopupMenu popupMenu = new PopupMenu(mContext, imageView);

        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.app_contact_menu, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(menuItem -> {
            // Dials the contact's first number; contacts added through this fragment's dialog hold
            // exactly one number.
            if (menuItem.getItemId() == R.id.callContact) makeCall(contact.getContactPerson().getContactPersonNumbers().get(0));
            else if (menuItem.getItemId() == R.id.deleteContact) deleteContactFromAppContactList(contact);
            return false;
        });

        // Before API 29 the menu icons are forced on through the hidden popup helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupMenu.setForceShowIcon(true);
        } else {
            // Finds PopupMenu's private field named mPopup, reads the helper object it holds, and
            // calls that object's setForceShowIcon(boolean) through reflection. If any step fails,
            // the exception is caught and printed, and the menu is still shown, just without
            // icons.
            try {
                Field[] fields = popupMenu.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popupMenu);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                        @SuppressLint("DiscouragedPrivateApi") Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        popupMenu.show();
    }

    private void setViews() {
        prepareFloatingActionButton();

        // A null or empty list shows the empty view; the add button is wired in both cases so the
        // first contact can be added.
        if (mAppContactList == null || mAppContactList.size() == 0) setEmptyView();
        else setListToRecyclerView();
    }

    private void prepareFloatingActionButton() {
        mBinding.fabAddNewAppContact.setOnClickListener(v -> showAlertDialogForAddContactAppContactList());
    }

    private void showAlertDialogForAddContactAppContactList() {
        if (getActivity() != null) {
            final AlertDialogAddContactAppContactBinding addContactAppContactBinding = AlertDialogAddContactAppContactBinding.inflate(LayoutInflater.from(mContext));
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setView(addContactAppContactBinding.getRoot())
                    .setCancelable(false)
                    .create();
            // A transparent window background lets the dialog layout draw its own background.
            if (alertDialog.getWindow() != null) alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

            addContactAppContactBinding.btnAddContactToAppContactSave.setOnClickListener(v -> {
                // When either validator call returns true, the handler returns early and the
                // dialog stays open for correction; the final argument picks the name check
                // (false) or the number check (true).
                if (EditTextValidatorUtil.getInstance().isFormMatchPatternForAddAppAccount(getActivity(), addContactAppContactBinding.tilAddContactToAppContactName, addContactAppContactBinding.tietAddContactToAppContactName, false)) return;
                if (EditTextValidatorUtil.getInstance().isFormMatchPatternForAddAppAccount(getActivity(), addContactAppContactBinding.tilAddContactToAppContactNumber, addContactAppContactBinding.tietAddContactToAppContactNumber, true)) return;

                final String contactName = String.valueOf(addContactAppContactBinding.tietAddContactToAppContactName.getText());
                final String contactNumber = String.valueOf(addContactAppContactBinding.tietAddContactToAppContactNumber.getText());

                // Duplicates are detected by number only, so two entries with the same name but
                // different numbers are both kept. On a duplicate a toast is shown, and the dialog
                // still closes below.
                if (AppContactUtil.getInstance().isContactContainsAppContact(mContext, contactNumber)) {
                    Toast.makeText(mContext, mContext.getString(R.string.toast_app_contact_already_exist), Toast.LENGTH_SHORT).show();
                } else {
                    List<String> contactPersonNumbers = new ArrayList<>();
                    contactPersonNumbers.add(contactNumber);
                    final ContactPerson contactPerson = new ContactPerson(contactName, contactPersonNumbers, null);
                    if (mAppContactList == null) mAppContactList = new ArrayList<>();
                    mAppContactList.add(new Contact("", false, contactPerson));
                    // A size above one means the list already had items, so the grid and mAdapter
                    // exist and only need a refresh. With the first item (0 → 1), the empty view
                    // was showing, so the grid and adapter are built instead; 2 → 3 only notifies.
                    if (mAppContactList.size() > 1) {
                        mAdapter.notifyDataSetChanged();
                    } else setListToRecyclerView();
                    AppContactUtil.getInstance().addContactToAppContactList(mContext, contactPerson);
                }
                // Both buttons hide the keyboard before cancelling the dialog.
                ApplicationUtil.getInstance().closeKeyboard(getActivity());
                alertDialog.cancel();
            });
            addContactAppContactBinding.btnAddContactToAppContactDismiss.setOnClickListener(v -> {
                ApplicationUtil.getInstance().closeKeyboard(getActivity());
                alertDialog.cancel();
            });
        }
    }

    private void setEmptyView() {
        mBinding.rvAppContact.setVisibility(View.GONE);
        mBinding.emptyViewAppContact.getRoot().setVisibility(View.VISIBLE);
        mBinding.emptyViewAppContact.tvEmpty.setText(R.string.empty_app_contact_list);
        new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                .addResource(R.drawable.ic_app_contact)
                .build(mBinding.emptyViewAppContact.ivEmpty);
    }

    /**
     * Replaces the layout manager and adapter on every call, so each switch back from the empty
     * view builds a fresh adapter over mAppContactList.
     */
    private void setListToRecyclerView() {
        mBinding.emptyViewAppContact.getRoot().setVisibility(View.GONE);
        mBinding.rvAppContact.setVisibility(View.VISIBLE);
        mBinding.rvAppContact.setHasFixedSize(true);
        mBinding.rvAppContact.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Because the adapter holds the same list object, later add and remove calls on
        // mAppContactList only need notifyDataSetChanged.
        mAdapter = new AdapterAppContact(mContext, mAppContactList, this);
        mBinding.rvAppContact.setAdapter(mAdapter);
    }

    private void deleteContactFromAppContactList(final Contact contact) {
        // AppContactUtil gets the ContactPerson, while the local list removes by Contact equality
        // through List.remove(Object). When the last item goes, the empty view is shown and the
        // old adapter is left unused.
        AppContactUtil.getInstance().removeContactToAppContactList(mContext, contact.getContactPerson());
        mAppContactList.remove(contact);
        if (mAppContactList.isEmpty()) {setEmptyView();} else mAdapter.notifyDataSetChanged();
    }

    private void makeCall(String number) {
        // The default account is used only when AccountUtil reports it active; otherwise the user
        // is asked to choose another.
        if (AccountUtil.getInstance().checkAccountActivate(mSharedPreferencesUtil.getDefaultAccount(), mContext)) {
            startOutgoingCall(number, mSharedPreferencesUtil.getDefaultAccount());
        } else chooseNewAccount(number);
    }

    private void chooseNewAccount(final String number) {
        if (getActivity() != null) {
            // If there are no active accounts, a warning dialog with only an OK button is shown
            // and no call is made.
            final List<Account> accounts = AccountUtil.getInstance().getActiveAccounts(getActivity());
            if (!accounts.isEmpty()) {
                new AlertDialog.Builder(getActivity())
                        .setCustomTitle(ApplicationUtil.getInstance().createTextViewForCustomTitle(getActivity()))
                        .setSingleChoiceItems(AccountUtil.getInstance().getActiveAccountsInformation(accounts), -1, (dialog, which) -> {
                            startOutgoingCall(number, accounts.get(which).getAccountIdUri());
                            dialog.cancel();
                        })
                        .setPositiveButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                        .create()
                        .show();
            } else {
                new AlertDialogUtil.AlertDialogBuilder(getActivity())
                        .createAlertDialogIcon(R.drawable.ic_settings_number, R.color.colorOrange)
                        .createAlertDialogHeader(mContext.getString(R.string.warning))
                        .createAlertDialogText(mContext.getString(R.string.call_no_active_account))
                        .createAlertDialogButtonPositive(mContext.getString(R.string.action_ok))
                        .setOnClickAlertDialogButtonPositive()
                        .createAlertDialogButtonNegative("", 0)
                        .build(false);
            }
        }
    }

    private void startOutgoingCall(final String number, final String accountIdUri) {
        // When this check returns true, a warning dialog is shown instead of calling; only a false
        // result goes on to dial.
        if (NetworkUtil.getInstance().checkNetworkConnectionTypesPermission(mContext, NetworkUtil.getInstance().checkInternetConnection(mContext))) {
            AlertDialogUtil.showAlertDialogWarning(getActivity());
        } else {
            // The account lookup and SIP commands run off the main thread; the account is sent to
            // the SIP service with addAccount before makeCall requests the call.
            new Thread(() -> {
                final Account account = AccountUtil.getInstance().getAccountFromAccountIdUri(accountIdUri, mContext);
                SipServiceCommand.addAccount(mContext, account, false);
                SipServiceCommand.makeCall(mContext, accountIdUri, number, null);
            }).start();
        }
    }
}
