/*
 * Lets the user toggle codecs and reorder them. loadCodecList fills mCodecList from the saved
 * SettingsMedia, sorted by priority, or else from DEFAULT_CODECS with all of them active. The
 * status listener edits codec objects in that list, and drags begin only when a row asks through
 * onStartDrag. Saving renumbers the priorities from the list order, stores the list and closes;
 * leaving closes without writing anything.
 */
package net.alsanex.netsipp.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.alsanex.netsipp.adapters.AdapterCodecStatusAndPriority;
import net.alsanex.netsipp.databinding.DialogFragmentCodecStatusAndPriorityBinding;
import net.alsanex.netsipp.models.Codec;
import net.alsanex.netsipp.models.SettingsMedia;
import net.alsanex.netsipp.utils.SharedPreferencesUtil;
import net.alsanex.netsipp.utils.dragAndDrop.ItemTouchHelperAdapter;
import net.alsanex.netsipp.utils.dragAndDrop.ItemTouchHelperViewHolder;

/**
 * Codecs switched on or off and ordered by dragging; saving stores them as SettingsMedia, which
 * goes to SipService with the next account.
 */
public class DialogFragmentCodecStatusAndPriority extends DialogFragment
        implements AdapterCodecStatusAndPriority.CodecStatusChangeListener, AdapterCodecStatusAndPriority.OnStartDragListener {

    /**
     * pjsua2 codec ids offered when no order was saved yet.
     */
    private static final String[] DEFAULT_CODECS = {"PCMA/8000/1", "PCMU/8000/1", "G722/16000/1", "G729/8000", "GSM/8000/1"};

    private DialogFragmentCodecStatusAndPriorityBinding mBinding;
    private Context mContext;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * The list given to the adapter; save renumbers it and stores it in its current order.
     */
    private List<Codec> mCodecList;
    /**
     * Kept so onStartDrag can start drags by hand, because long-press dragging is turned off.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mSharedPreferencesUtil = new SharedPreferencesUtil(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DialogFragmentCodecStatusAndPriorityBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCodecList = loadCodecList();
        AdapterCodecStatusAndPriority adapter = new AdapterCodecStatusAndPriority(mContext, mCodecList, this, this);
        mBinding.rvCodecStatusAndPriority.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvCodecStatusAndPriority.setAdapter(adapter);
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        mItemTouchHelper.attachToRecyclerView(mBinding.rvCodecStatusAndPriority);

        mBinding.btnLeaveCodec.setOnClickListener(v -> dismiss());
        mBinding.btnSaveCodec.setOnClickListener(v -> {
            // Each codec's priority becomes its row index, e.g. rows G722, PCMA, PCMU get 0, 1 and
            // 2.
            for (int i = 0; i < mCodecList.size(); i++) {
                mCodecList.get(i).setCodecPriority(i);
            }
            mSharedPreferencesUtil.setSettingsMedia(new SettingsMedia(mCodecList));
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    /**
     * Builds a new list in both branches, so the returned list is never the list object held by
     * the loaded SettingsMedia.
     */
    private List<Codec> loadCodecList() {
        SettingsMedia settingsMedia = mSharedPreferencesUtil.getSettingsMedia();
        List<Codec> codecList = new ArrayList<>();
        if (settingsMedia != null && settingsMedia.getCodecList() != null) {
            codecList.addAll(settingsMedia.getCodecList());
            // Sorted with Codec.SortCodecByPriority, so the rows appear in the saved order.
            Collections.sort(codecList, new Codec.SortCodecByPriority());
        } else {
            // Default priorities follow the array order, PCMA/8000/1 at 0 through GSM/8000/1 at 4,
            // all active.
            for (int i = 0; i < DEFAULT_CODECS.length; i++) {
                codecList.add(new Codec(DEFAULT_CODECS[i], i, Codec.ACTIVE_CODEC));
            }
        }
        return codecList;
    }

    @Override
    public void onStatusChanged(Codec codec, boolean status) {
        // Changes only the codec object in memory; nothing is stored until save.
        codec.setCodecStatus(status ? Codec.ACTIVE_CODEC : Codec.PASSIVE_CODEC);
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Moves rows one step at a time while they are dragged by their handle; rows are not swiped.
     */
    static class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        /**
         * Receives the row moves; the adapter must implement ItemTouchHelperAdapter.
         */
        private final ItemTouchHelperAdapter mAdapter;

        SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // False, so a drag starts only through onStartDrag from a row's handle.
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Allows dragging up and down, with no swipe directions.
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                              @NonNull RecyclerView.ViewHolder target) {
            // Returning true tells ItemTouchHelper that the adapter has made the move.
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Lets the row mark itself selected when a drag begins; the idle state is handled in
            // clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Lets the row undo its selected look once the drag ends.
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
            }
        }
    }
}
