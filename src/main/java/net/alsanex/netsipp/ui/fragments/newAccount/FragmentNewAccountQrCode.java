/*
 * Scans a QR code with the camera and turns the decoded text into an account, which it passes to
 * one of two new-account screens. The provider tag comes in through newInstance's arguments and
 * decides in handleResult whether the Netsantral or the Netgsm screen opens. The camera runs only
 * between onResume and onPause, with this fragment as the result handler.
 */
package net.alsanex.netsipp.ui.fragments.newAccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.models.Account;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.AccountUtil;

public class FragmentNewAccountQrCode extends Fragment implements ZXingScannerView.ResultHandler {

    public static final String BACK_STACK_NEW_ACCOUNT_QR_CODE_NETGSM = "FragmentNewAccountQrCodeNetgsm";
    public static final String BACK_STACK_NEW_ACCOUNT_QR_CODE_NETSANTRAL = "FragmentNewAccountQrCodeNetsantral";

    private static final String BUNDLE_PROVIDER = "provider";

    private Context mContext;
    private ZXingScannerView mScannerView;

    private String mProvider;

    /**
     * The tag stored here is later compared with
     * FragmentNewAccountNetsantral.BACK_STACK_NEW_ACCOUNT_NETSANTRAL when a code is read.
     */
    static FragmentNewAccountQrCode newInstance(String provider) {
        FragmentNewAccountQrCode fragmentNewAccountQrCode = new FragmentNewAccountQrCode();

        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PROVIDER, provider);
        fragmentNewAccountQrCode.setArguments(bundle);
        return fragmentNewAccountQrCode;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().getString(BUNDLE_PROVIDER) != null) {
                mProvider = getArguments().getString(BUNDLE_PROVIDER);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new ZXingScannerView(mContext);
        return mScannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set on each resume, before the camera starts, so decoded codes reach
        // handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera whenever the fragment leaves the foreground.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        if (getActivity() != null) {
            // Only an exact match with the Netsantral tag opens that screen; any other value opens
            // the Netgsm screen with the QR start way.
            if (mProvider.equals(FragmentNewAccountNetsantral.BACK_STACK_NEW_ACCOUNT_NETSANTRAL)) {
                ((SingleActivity) getActivity()).setFragment(FragmentNewAccountNetsantral.newInstance(
                        AccountUtil.getInstance().createAccountFromQrCode(rawResult.getText(), Account.ACCOUNT_PROVIDER_NETSANTRAL)),
                        FragmentNewAccountNetsantral.BACK_STACK_NEW_ACCOUNT_NETSANTRAL, R.anim.enter_from_left, R.anim.exit_to_right);
            } else {
                ((SingleActivity) getActivity()).setFragment(FragmentNewAccountNetgsm.newInstance(
                        AccountUtil.getInstance().createAccountFromQrCode(rawResult.getText(), Account.ACCOUNT_PROVIDER_NETGSM), FragmentNewAccountNetgsm.START_WAY_QR_CODE),
                        FragmentNewAccountNetgsm.BACK_STACK_NEW_ACCOUNT_NETGSM, R.anim.enter_from_left, R.anim.exit_to_right);
            }
        }
    }
}
