package net.alsanex.netsipp.ui.fragments.newAccount;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.FragmentBottomSheetQrCodeSelectWayBinding;
import net.alsanex.netsipp.ui.activities.SingleActivity;
import net.alsanex.netsipp.utils.AlertDialogUtil;
import net.alsanex.netsipp.utils.NetsippApplication;
import net.alsanex.netsipp.utils.PermissionUtil;

/**
 * A bottom sheet to choose how to read a QR code: from the gallery or with the camera.
 * Use the {@link FragmentBottomSheetQrCodeSelectWay#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentBottomSheetQrCodeSelectWay extends BottomSheetDialogFragment {

    /**
     * Offers two ways to read a QR code, the gallery or the camera scanner, and then closes
     * itself.
     */
    private FragmentBottomSheetQrCodeSelectWayBinding mBinding;
    private Context mContext;
    private String mProvider;
    private String backStackValue;

    // bundle keys
    private static final String BUNDLE_PROVIDER = "provider";
    private static final String BUNDLE_BACK_STACK = "backStack";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param provider selected provider name
     * @return A new instance of fragment FragmentBottomSheetQrCodeSelectWay.
     */
    static FragmentBottomSheetQrCodeSelectWay newInstance(String provider, String backStack) {
        FragmentBottomSheetQrCodeSelectWay fragment = new FragmentBottomSheetQrCodeSelectWay();
        Bundle args = new Bundle();
        args.putString(BUNDLE_PROVIDER, provider);
        args.putString(BUNDLE_BACK_STACK, backStack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both arguments must be present, or neither one is stored. A missing backStack
            // therefore also leaves mProvider null.
            if (getArguments().getString(BUNDLE_PROVIDER) != null &&
                    getArguments().getString(BUNDLE_BACK_STACK) != null) {
                mProvider = getArguments().getString(BUNDLE_PROVIDER);
                backStackValue = getArguments().getString(BUNDLE_BACK_STACK);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentBottomSheetQrCodeSelectWayBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // add click listener to image gallery
        mBinding.tvChooseGalleryText.setOnClickListener(v -> {
            // The flag is set before the picker opens, so the app can tell that going to the
            // background for the gallery was intended.
            NetsippApplication.isApplicationBackgroundForQrCodeFromGallery = true;
            showGallery();
        });
        // add click listener to qr code scanner
        mBinding.tvChooseCameraText.setOnClickListener(v -> openCamera());

        // add click listener for canceling
        mBinding.tvChooserCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Show gallery to choose a selected image
     */
    private void showGallery() {
        if (getActivity() != null) {
            // The result goes to the activity rather than this sheet, because the sheet is
            // dismissed right after and cannot receive it. The activity must handle request code
            // 100.
            getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    100);
        }
        dismiss();
    }

    /**
     * Request the camera permission if needed, otherwise start the qr code scanner
     */
    private void openCamera() {
        boolean isOnCameraPermission = PermissionUtil.checkSinglePermission(mContext, Manifest.permission.CAMERA);
        // The branch requests the permission when the check returns true. This means
        // checkSinglePermission reports true while the permission is still missing.
        if (isOnCameraPermission) {
            // Requesting from the fragment sends the result to onRequestPermissionsResult below,
            // which recognises it by code 200.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, PermissionUtil.PERMISSION_REQUEST_CODE);
        } else {
            startQrCodeScanner();
        }
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request, an empty grantResults from a cancelled prompt, and any other request
        // code all end in the error dialog.
        if (requestCode == PermissionUtil.PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startQrCodeScanner();
        } else {
            setAlertDialogHasError(getString(R.string.error),
                    getString(R.string.toast_permission_camera),
                    R.drawable.ic_warning,
                    R.color.colorOrange);
        }
    }

    /**
     * Start qr code scanner
     */
    private void startQrCodeScanner() {
        // The scanner is pushed through the host activity, which must be a SingleActivity, or the
        // cast throws. backStackValue is used as the back stack name.
        if (getActivity() != null) {
            ((SingleActivity) getActivity()).setFragment(FragmentNewAccountQrCode.newInstance(mProvider),
                    backStackValue,
                    R.anim.enter_from_right,
                    R.anim.exit_to_left);
            dismiss();
        }
    }

    /**
     * Show an error alert dialog
     *
     * @param textViewHeader stores the dialog header
     */
    private void setAlertDialogHasError(String textViewHeader, String textViewText, int imageView, int imageViewColor) {
        // create alert dialog
        new AlertDialogUtil.AlertDialogBuilder(getActivity())
                .createAlertDialogIcon(imageView, imageViewColor)
                .createAlertDialogHeader(textViewHeader)
                .createAlertDialogText(textViewText)
                .createAlertDialogButtonPositive(getString(R.string.action_ok))
                .setOnClickAlertDialogButtonPositive()
                .createAlertDialogButtonNegative("", 0.0f)
                .build(false);
    }
}
