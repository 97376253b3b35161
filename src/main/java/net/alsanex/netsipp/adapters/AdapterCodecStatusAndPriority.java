/*
 * Shows codecs as rows, each with a checkbox for its active status and a drag handle for
 * reordering. Toggling a checkbox reports the codec and its new state to
 * CodecStatusChangeListener, and pressing the handle asks OnStartDragListener to begin a drag for
 * that row. During the drag, the ItemTouchHelperAdapter callbacks swap codecs in the shared list
 * and rewrite their priorities. The holder's ItemTouchHelperViewHolder callbacks recolor the row
 * while it is held.
 */
package net.alsanex.netsipp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import net.alsanex.netsipp.databinding.RowCodecStatusAndPriorityBinding;
import net.alsanex.netsipp.models.Codec;
import net.alsanex.netsipp.utils.dragAndDrop.ItemTouchHelperAdapter;
import net.alsanex.netsipp.utils.dragAndDrop.ItemTouchHelperViewHolder;

public class AdapterCodecStatusAndPriority extends RecyclerView.Adapter<AdapterCodecStatusAndPriority.CodecStatusAndPriorityViewHolder> implements ItemTouchHelperAdapter {

    private final Context mContext;
    /**
     * onItemMove and onItemDismiss reorder and shrink this list in place, so whoever passed it in
     * sees the new order.
     */
    private final List<Codec> mCodecList;
    private final CodecStatusChangeListener listener;
    private final OnStartDragListener mDragListener;

    public AdapterCodecStatusAndPriority(Context mContext, List<Codec> mCodecList, CodecStatusChangeListener listener, OnStartDragListener mDragListener) {
        this.mContext = mContext;
        this.mCodecList = mCodecList;
        this.listener = listener;
        this.mDragListener = mDragListener;
    }

    @NonNull
    @Override
    public CodecStatusAndPriorityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CodecStatusAndPriorityViewHolder(RowCodecStatusAndPriorityBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CodecStatusAndPriorityViewHolder holder, int position) {
        holder.bindView(mCodecList.get(position));
    }

    @Override
    public int getItemCount() {
        return mCodecList.size();
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Each codec gets the priority that matches the index it holds after the swap. Moving from
        // 2 to 3, the codec at 3 gets priority 2 and the codec at 2 gets priority 3, and then they
        // trade places. Priorities match positions afterwards only if they matched before the
        // move.
        mCodecList.get(toPosition).setCodecPriority(fromPosition);
        mCodecList.get(fromPosition).setCodecPriority(toPosition);
        Collections.swap(mCodecList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the codec from the list without telling either listener; notifyItemRemoved
        // animates the row out.
        mCodecList.remove(position);
        notifyItemRemoved(position);
    }

    class CodecStatusAndPriorityViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private final RowCodecStatusAndPriorityBinding mBinding;

        CodecStatusAndPriorityViewHolder(RowCodecStatusAndPriorityBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        // Item drag edildiğinde boyanacak rengi
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(-3355444);
        }

        // Items drag edilerek bırakıldığında oluşacak renk
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

        public void bindView(Codec codec) {
            if (codec != null) {

                mBinding.tvCodecName.setText(codec.getCodecName());
                // The listener left from an earlier bind is dropped first, so setChecked on a
                // recycled row reports no change for the codec it showed before.
                mBinding.cbCodecStatus.setOnCheckedChangeListener(null);
                // The box is checked exactly when the status equals Codec.ACTIVE_CODEC, and any
                // other value shows unchecked.
                mBinding.cbCodecStatus.setChecked(codec.getCodecStatus() == Codec.ACTIVE_CODEC);

                // The listener is attached after setChecked, so binding a recycled row does not
                // report a change for the new codec.
                mBinding.cbCodecStatus.setOnCheckedChangeListener((compoundButton, isChecked) -> listener.onStatusChanged(codec, isChecked));

                // ACTION_DOWN on the handle starts the drag at once, with no long press. Returning
                // false leaves the event unconsumed, so other touch handling still sees it.
                mBinding.ivDrag.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getActionMasked() ==
                            MotionEvent.ACTION_DOWN) {
                        mDragListener.onStartDrag(this);
                    }
                    return false;
                });

            }
        }

    }

    public interface CodecStatusChangeListener {
        void onStatusChanged(Codec codec, boolean status);
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
