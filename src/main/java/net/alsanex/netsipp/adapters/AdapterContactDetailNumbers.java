/*
 * Lists a contact's numbers, each displayed through clearTurkeyNumber, and reports a tapped number
 * to NumberAdapterListener.
 */
package net.alsanex.netsipp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.alsanex.netsipp.databinding.RowNumberFiledBinding;
import net.alsanex.netsipp.utils.ApplicationUtil;

public class AdapterContactDetailNumbers extends RecyclerView.Adapter<AdapterContactDetailNumbers.NumberViewHolder> {

    private final Context mContext;
    private final List<String> mNumberList;
    private final NumberAdapterListener listener;

    public AdapterContactDetailNumbers(Context mContext, List<String> mNumberList, NumberAdapterListener listener) {
        this.mContext = mContext;
        this.mNumberList = mNumberList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public NumberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NumberViewHolder(RowNumberFiledBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NumberViewHolder holder, int position) {
        holder.bindView(mNumberList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mNumberList.size();
    }

    class NumberViewHolder extends RecyclerView.ViewHolder {

        private final RowNumberFiledBinding mBinding;

        NumberViewHolder(RowNumberFiledBinding mBinding) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;

            // The listener is set once per holder, not on each bind. The number is read at tap
            // time from the holder's current adapter position, so a recycled holder reports the
            // number it now shows.
            itemView.setOnClickListener(view -> listener.onNumberSelected(mNumberList.get(getAdapterPosition())));
        }

        private void bindView(String number, int position) {
            // A null number leaves the recycled row's text and layout untouched.
            if (number != null) {

                // linearLayout is hidden on the first row and shown on every later row. Both
                // branches run because rows are recycled.
                if (position != 0) {
                    mBinding.linearLayout.setVisibility(View.VISIBLE);
                } else {
                    mBinding.linearLayout.setVisibility(View.GONE);
                }

                // Only the displayed text goes through clearTurkeyNumber; the list keeps the raw
                // string, and that raw value is what onNumberSelected receives.
                mBinding.tvPhoneNumberDetail.setText(ApplicationUtil.getInstance().clearTurkeyNumber(number));
            }
        }

    }

    public interface NumberAdapterListener {
        void onNumberSelected(String number);
    }

}
