/*
 * Lists audio sources as RecyclerView rows with an icon, a name, a mark on the active source and
 * separators between rows. Tapping a row reports that source to an AudioSourceListener. The
 * adapter reads the caller's list without copying it, and bindView checks that list's size to hide
 * the last separator. The active mark follows each AudioSource's own flag, so it moves only after
 * the flags change and the rows are bound again.
 */
package net.alsanex.netsipp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.alsanex.netsipp.databinding.RowAudioSourceBinding;
import net.alsanex.netsipp.models.AudioSource;
import net.alsanex.netsipp.utils.ImageViewUtil;

public class AdapterAudioSource extends RecyclerView.Adapter<AdapterAudioSource.ViewHolderAudioSource> {

    private final List<AudioSource> mAudioSourceList;
    private final Context mContext;
    private final AudioSourceListener mListener;

    public AdapterAudioSource(List<AudioSource> mAudioSourceList, Context mContext, AudioSourceListener mListener) {
        this.mAudioSourceList = mAudioSourceList;
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolderAudioSource onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderAudioSource(RowAudioSourceBinding.inflate(LayoutInflater.from(mContext),
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAudioSource holder, int position) {
        // The position is passed along so the holder can tell whether it is binding the last row.
        holder.bindView(mAudioSourceList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mAudioSourceList.size();
    }

    class ViewHolderAudioSource extends RecyclerView.ViewHolder {

        private final RowAudioSourceBinding mBinding;

        ViewHolderAudioSource(RowAudioSourceBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public void bindView(AudioSource audioSource, int position) {
            if (audioSource != null) {
                new ImageViewUtil.ImageViewUtilsBuilder(mContext.getApplicationContext())
                        .addResource(audioSource.getResource())
                        .build(mBinding.ivAudioSourceIcon);

                mBinding.tvAudioSourceName.setText(audioSource.getName());
                // Both visibilities are set explicitly because a recycled row keeps whatever its
                // previous source showed.
                if (audioSource.isActivateStatus())
                    mBinding.ivAudioSourceSelection.setVisibility(View.VISIBLE);
                else
                    mBinding.ivAudioSourceSelection.setVisibility(View.GONE);

                // With 3 sources, positions 0 and 1 show a separator and position 2 hides it. This
                // is decided only at bind time, so a row that stops being last keeps its hidden
                // separator until it is bound again.
                if (position == mAudioSourceList.size() - 1)
                    mBinding.viewAudioSourceSeparator.setVisibility(View.GONE);
                else
                    mBinding.viewAudioSourceSeparator.setVisibility(View.VISIBLE);

                // The listener goes on the container and captures this row's source, replacing the
                // one from a previous bind.
                mBinding.clAudioSourceContainer.setOnClickListener(view ->
                        mListener.onAudioSourceSelected(audioSource));
            }
        }
    }

    /**
     * A tap callback only: the adapter itself never changes which source is active.
     */
    public interface AudioSourceListener {
        void onAudioSourceSelected(AudioSource audioSource);
    }
}
