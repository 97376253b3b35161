package net.alsanex.netsipp.ui.fragments.call;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterDialPad;
import net.alsanex.netsipp.databinding.FragmentDialpadForCallTransferBinding;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.Contact;
import net.alsanex.netsipp.utils.ApplicationUtil;

/**
 * Dial pad inside the add-second-call dialog: typed digits or a picked contact start an outgoing
 * call for callID.
 */
public class FragmentDialPadForCallTransfer extends Fragment implements AdapterDialPad.DialPadAdapterListener {

    private Context mContext;
    private List<Contact> mContactList;
    private AdapterDialPad mAdapter;
    private Account mAccount;
    private int callID;
    /**
     * Holds the field text, updated only in afterTextChanged; starts empty so the call button
     * shows the empty toast.
     */
    private String contactNumber = "";
    private String contactName = null; // name of the contact picked from the list, null for a dialled number

    private FragmentDialpadForCallTransferBinding mBinding;

    /**
     * The cast needs an ArrayList, and mAccount must be present for any call to start.
     */
    static FragmentDialPadForCallTransfer newInstance(List<Contact> contactList, Account account, int callID) {
        FragmentDialPadForCallTransfer fragment = new FragmentDialPadForCallTransfer();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(Contact.BUNDLE_KEY_LIST, (ArrayList<Contact>) contactList);
        bundle.putParcelable(Account.BUNDLE_KEY, account);
        bundle.putInt(Call.BUNDLE_CALL_ID, callID);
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
        if(getArguments() != null){
            if(getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST) != null)
                mContactList = getArguments().getParcelableArrayList(Contact.BUNDLE_KEY_LIST);

            if(getArguments().getParcelable(Account.BUNDLE_KEY) != null)
                mAccount = getArguments().getParcelable(Account.BUNDLE_KEY);

            callID = getArguments().getInt(Call.BUNDLE_CALL_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentDialpadForCallTransferBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // set views
        setViews();
        // add listeners for buttons
        mBinding.mDialPadForCallTransferRounded.btn0.setOnClickListener(view1 -> addCharToNumberText("0"));
        mBinding.mDialPadForCallTransferRounded.btn1.setOnClickListener(view1 -> addCharToNumberText("1"));
        mBinding.mDialPadForCallTransferRounded.btn2.setOnClickListener(view1 -> addCharToNumberText("2"));
        mBinding.mDialPadForCallTransferRounded.btn3.setOnClickListener(view1 -> addCharToNumberText("3"));
        mBinding.mDialPadForCallTransferRounded.btn4.setOnClickListener(view1 -> addCharToNumberText("4"));
        mBinding.mDialPadForCallTransferRounded.btn5.setOnClickListener(view1 -> addCharToNumberText("5"));
        mBinding.mDialPadForCallTransferRounded.btn6.setOnClickListener(view1 -> addCharToNumberText("6"));
        mBinding.mDialPadForCallTransferRounded.btn7.setOnClickListener(view1 -> addCharToNumberText("7"));
        mBinding.mDialPadForCallTransferRounded.btn8.setOnClickListener(view1 -> addCharToNumberText("8"));
        mBinding.mDialPadForCallTransferRounded.btn9.setOnClickListener(view1 -> addCharToNumberText("9"));
        mBinding.mDialPadForCallTransferRounded.btnHash.setOnClickListener(view1 -> addCharToNumberText("#"));
        mBinding.mDialPadForCallTransferRounded.btnStar.setOnClickListener(view1 -> addCharToNumberText("*"));
        mBinding.ivDeleteForCallTransfer.setOnClickListener(view1 -> removeCharToNumberText());
        mBinding.btnCallForCallTransfer.setOnClickListener(view1 -> {
            // The text is not trimmed, so any entered character, even only "#", counts as a
            // number.
            if(contactNumber.length() > 0)
                startSecondCall();
            else Toast.makeText(mContext, mContext.getString(R.string.toast_empty_call), Toast.LENGTH_SHORT).show();
        });

        // long click listeners for zero and delete button
        mBinding.mDialPadForCallTransferRounded.btn0.setOnLongClickListener(view1 -> {
            // A long press on zero inserts "+" for international prefixes; returning true keeps
            // the plain "0" click from also firing.
            addCharToNumberText("+");
            return true;
        });
        mBinding.ivDeleteForCallTransfer.setOnLongClickListener(view1 -> {
            // Clearing the text also clears contactNumber through the watcher.
            mBinding.etDialPadForCallTransferNumber.setText("");
            return true;
        });
    }

    @Override
    public void onDestroyView() {
        mBinding = null; // clear binding for preventing view leak
        super.onDestroyView();
    }

    /**
     * This function is called from AdapterDialPad when a contact is clicked once
     * @param contact clicked contact
     */
    @Override
    public void onContactSelected(Contact contact) {
        // setText runs the watcher at once, so contactNumber already holds this number when the
        // call below reads it.
        mBinding.etDialPadForCallTransferNumber.setText(contact.getContactPerson().getContactPersonNumbers().get(0));
        // Set after setText, whose watcher clears the name of an earlier pick.
        contactName = contact.getContactPerson().getContactPersonName();

        ApplicationUtil.getInstance().startOutgoingCall(
                getActivity(),
                mAccount.getAccountIdUri(),
                contactNumber,
                contactName,
                (DialogFragmentAddSecondCall) getParentFragment(),
                callID);
    }

    /**
     * Triggered from #onViewCreated, set all views
     */
    private void setViews(){
        setContactRecyclerView();
        setNumberTextField();
    }

    /**
     * Set contacts horizontal list from incomes list
     */
    private void setContactRecyclerView(){
        // create list for dialpad contacts
        mAdapter = new AdapterDialPad(mContext, Contact.parseList(mContactList), this);
        // set list view properties
        mBinding.rvDialPadForCallTransfer.setHasFixedSize(true);
        // The contacts are shown as a horizontal strip above the pad.
        mBinding.rvDialPadForCallTransfer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // set adapter
        mBinding.rvDialPadForCallTransfer.setAdapter(mAdapter);
    }

    // set number text field properties
    private void setNumberTextField(){
        if(mBinding.etDialPadForCallTransferNumber != null){
            // set text change listener for EditText
            mBinding.etDialPadForCallTransferNumber.setText("");
            mBinding.etDialPadForCallTransferNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filtering is skipped when the contact list is null or empty.
                    if(mContactList != null && mContactList.size() > 0 && mAdapter != null) {
                        // if s == null set "" to filter to refresh the list
                        CharSequence filter = s == null ? "" : s;
                        mAdapter.getFilter().filter(filter.toString());
                    }

                    // count is the number of characters inserted by this edit, not the total
                    // length; deleting one of several characters still hides the delete icon.
                    if(count > 0) mBinding.ivDeleteForCallTransfer.setVisibility(View.VISIBLE);
                    else mBinding.ivDeleteForCallTransfer.setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after every edit, including setText from the buttons, so contactNumber
                    // always matches the field.
                    contactNumber = s.toString(); // update contactNumber
                    contactName = null; // a typed number is not the picked contact's
                }
            });

            // disable system keyboard
            mBinding.etDialPadForCallTransferNumber.setShowSoftInputOnFocus(false);
        }
    }

    /**
     * Add characters coming from buttons onClick
     * @param text is the coming value added to number string
     */
    private void addCharToNumberText(String text){
        // Example: text "123" with the cursor at 1 and "9" pressed gives "1923" with the cursor at
        // 2.
        int position = mBinding.etDialPadForCallTransferNumber.getSelectionStart(); //save current position of cursor
        mBinding.etDialPadForCallTransferNumber.setText(new StringBuilder(mBinding.etDialPadForCallTransferNumber.getText()).insert(mBinding.etDialPadForCallTransferNumber.getSelectionStart(), text));
        mBinding.etDialPadForCallTransferNumber.setSelection(position + 1); //after editing put the cursor to right position
    }

    /**
     * Handle backspace button pressing just like physical keyboard
     */
    private void removeCharToNumberText(){
        int position = mBinding.etDialPadForCallTransferNumber.getSelectionStart(); //save current position of cursor
        // The cursor must be past the first character; at position 0 nothing is deleted.
        if(mBinding.etDialPadForCallTransferNumber.getText().length() > 0 && position > 0) {
            // Example: "1923" with the cursor at 2 gives "123" with the cursor at 1.
            mBinding.etDialPadForCallTransferNumber.setText(new StringBuilder(mBinding.etDialPadForCallTransferNumber.getText()).deleteCharAt(position - 1).toString());
            mBinding.etDialPadForCallTransferNumber.setSelection(position - 1); //after editing put the cursor to right position
        }
    }

    // start second call from dialpad call button
    private void startSecondCall() {
        // contactName is null here unless the field still holds the picked contact's number.
        ApplicationUtil.getInstance().startOutgoingCall(
                getActivity(),
                mAccount.getAccountIdUri(),
                contactNumber,
                contactName,
                (DialogFragmentAddSecondCall) getParentFragment(),
                callID);
    }
}
