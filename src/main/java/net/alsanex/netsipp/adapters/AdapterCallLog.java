/*
 * Binds a list of CallLog entries into RecyclerView rows. onBindViewHolder hands each entry and
 * its position to the holder, which sets the caller picture, the name and number texts, the call
 * type icon and the date text. The picture comes from the contact's image URI, from a photo
 * generated from the name, or from a fixed unsaved-contact drawable. Row taps and call-button taps
 * go to CallLogAdapterListener with the CallLog bound at that moment. The adapter reads the list
 * it was given on every bind and count, so whoever changes that list must notify the adapter.
 */
package net.alsanex.netsipp.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.databinding.RowCallLogBinding;
import net.alsanex.netsipp.models.Call;
import net.alsanex.netsipp.models.CallLog;
import net.alsanex.netsipp.utils.ApplicationUtil;
import net.alsanex.netsipp.utils.ImageViewUtil;

public class AdapterCallLog extends RecyclerView.Adapter<AdapterCallLog.CallLogViewHolder> {

    private final Context mContext;
    private final List<CallLog> mCallLogList;
    private final CallLogAdapterListener listener;

    public AdapterCallLog(Context mContext, List<CallLog> mCallLogList, CallLogAdapterListener listener) {
        this.mContext = mContext;
        this.mCallLogList = mCallLogList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CallLogViewHolder(RowCallLogBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CallLogViewHolder holder, int position) {
        holder.bindView(mCallLogList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mCallLogList.size();
    }

    class CallLogViewHolder extends RecyclerView.ViewHolder {

        private final RowCallLogBinding mBinding;

        CallLogViewHolder(RowCallLogBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
        }

        /**
         * A null entry leaves the recycled row's views and click listeners as they were.
         */
        public void bindView(CallLog callLog, int position) {
            if (callLog != null) {

                // Rows are recycled, so the top divider is shown again on the first row.
                if (position != 0) {
                    mBinding.llTopLine.setVisibility(View.GONE);
                } else {
                    mBinding.llTopLine.setVisibility(View.VISIBLE);
                }

                // setPadding takes pixels, so this is 2 px on each side whatever the screen
                // density.
                mBinding.ivCallLogCallerImage.setPadding(2, 2, 2, 2);

                // The contact branch runs only when there is a contact person whose image or name
                // is non-empty. A person with both empty, or no person at all, gets the fixed
                // unsaved-contact drawable.
                if (callLog.getCallContactPerson() != null && (!ApplicationUtil.getInstance().checkStringIsEmpty(callLog.getCallContactPerson().getContactPersonImage())
                        || !ApplicationUtil.getInstance().checkStringIsEmpty(callLog.getCallContactPerson().getContactPersonName()))) {

                    if (ApplicationUtil.getInstance().checkStringIsEmpty(callLog.getCallContactPerson().getContactPersonImage())) {
                        setContactImageFromContactPersonName(callLog.getCallContactPerson().getContactPersonName());
                    } else {
                        // Any exception thrown while parsing the image string or building the
                        // request falls back to the photo generated from the name.
                        try {
                            new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext()).addTransform(RequestOptions.circleCropTransform())
                                    .addResource(Uri.parse(callLog.getCallContactPerson().getContactPersonImage()))
                                    .build(mBinding.ivCallLogCallerImage);
                        } catch (Exception e) {
                            setContactImageFromContactPersonName(callLog.getCallContactPerson().getContactPersonName());
                        }
                    }
                } else {
                    new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext()).addTransform(RequestOptions.circleCropTransform())
                            .addResource(R.drawable.ic_unsaved_contact).build(mBinding.ivCallLogCallerImage);
                }

                // A log with no contact person has no number to show and is labelled as an
                // unsaved number; any other log must carry at least one number.
                if (callLog.getCallContactPerson() == null) {
                    setCallerNameAndNumber("", mContext.getString(R.string.unsaved_number));
                } else if (!ApplicationUtil.getInstance().checkStringIsEmpty(callLog.getCallContactPerson().getContactPersonName())) {
                    // With a name, the name is the title and the first stored number, passed
                    // through clearTurkeyNumber, is the subtitle. Without a name, that number
                    // moves into the title and the subtitle reads as unsaved number.
                    setCallerNameAndNumber(callLog.getCallContactPerson().getContactPersonName(),
                            ApplicationUtil.getInstance().clearTurkeyNumber(callLog.getCallContactPerson().getContactPersonNumbers().get(0)));
                } else {
                    setCallerNameAndNumber(ApplicationUtil.getInstance().clearTurkeyNumber(callLog.getCallContactPerson().getContactPersonNumbers().get(0)),
                            mContext.getString(R.string.unsaved_number));
                }

                // Only these exact strings are matched, with no default branch, so any other value,
                // or none, leaves the type icon and tint from the recycled row.
                if (callLog.getCallType() != null) switch (callLog.getCallType()) {
                    case Call.CALL_TYPE_MISSED:
                        setCallType(R.color.colorRed700, R.drawable.ic_call_missed_black_24dp);
                        break;
                    // A busy response is tinted red like a missed call, but it uses the outgoing
                    // arrow icon.
                    case Call.CALL_STATUS_BUSY_HERE:
                        setCallType(R.color.colorRed700, R.drawable.ic_call_made_white_24dp);
                        break;
                    case Call.CALL_TYPE_INCOMING:
                    // A call invitation is treated the same as incoming.
                    case Call.CALL_INVITATION_DIALOG:
                        setCallType(R.color.colorLightBlue700, R.drawable.ic_call_received_white_24dp);
                        break;
                    case Call.CALL_TYPE_OUTGOING:
                        setCallType(R.color.colorGreen700, R.drawable.ic_call_made_white_24dp);
                        break;
                }

                // The image is named by position, so row 3 gets 3_image and each bound row's image
                // has a distinct transition name. The same view is passed to onCallLogSelected for
                // the transition.
                ViewCompat.setTransitionName(mBinding.ivCallLogCallerImage, position + "_image");

                // The stored date-time is split at its first space. The date is everything before
                // the space, and the time part starts with the space itself.
                String date = parseDateForDate(callLog.getCallDate(), true) + " - " + parseDateForDate(callLog.getCallDate(), false);

                mBinding.tvCallLogCallTimeDuration.setText(date);

                // Both listeners capture the CallLog bound now, and rebinding the recycled row
                // replaces them.
                mBinding.getRoot().setOnClickListener(view -> listener.onCallLogSelected(callLog, mBinding.ivCallLogCallerImage));

                mBinding.ivCallLogCallButton.setOnClickListener(view -> listener.onCallLogCalled(callLog));
            }
        }

        /**
         * Used when there is no image string or when loading it throws. The picture is whatever
         * createPersonPhoto builds from the name.
         */
        private void setContactImageFromContactPersonName(String contactPersonName) {
            new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext()).addTransform(RequestOptions.circleCropTransform())
                    .addResource(ApplicationUtil.getInstance().createPersonPhoto(mContext, contactPersonName))
                    .build(mBinding.ivCallLogCallerImage);
        }

        private void setCallerNameAndNumber(String name, String number) {
            mBinding.tvCallLogCallerName.setText(name);
            mBinding.tvCallLogCallerNumber.setText(number);
        }

        /**
         * Takes a color resource id, resolved through ContextCompat, and a drawable resource id.
         * SRC_IN paints the icon's opaque pixels entirely in that color.
         */
        private void setCallType(int color, int resource) {
            mBinding.ivCallLogCallType.setColorFilter(ContextCompat.getColor(mContext, color), PorterDuff.Mode.SRC_IN);
            new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext()).addResource(resource).build(mBinding.ivCallLogCallType);
        }


        /**
         * Expects at least one space in dateAndTime; with none, indexOf returns -1 and substring
         * throws StringIndexOutOfBoundsException. For example, "A B" gives "A" for the date and "
         * B" for the time.
         */
        private String parseDateForDate(String dateAndTime, boolean getDate) {
            if (getDate) {
                return dateAndTime.substring(0, dateAndTime.indexOf(" "));
            } else {
                return dateAndTime.substring(dateAndTime.indexOf(" "));
            }
        }

    }

    public interface CallLogAdapterListener {
        void onCallLogSelected(CallLog callLog, ImageView imageView);

        void onCallLogCalled(CallLog callLog);
    }
}
