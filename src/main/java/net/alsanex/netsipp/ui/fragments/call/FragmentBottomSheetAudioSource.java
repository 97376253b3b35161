/*
 * A bottom sheet that lists audio sources and reports choices through the default EventBus instead
 * of callbacks. The list arrives in the arguments under "audioSource" and can be swapped later
 * through updateAudioList, which rebuilds the adapter. Choosing an entry posts that AudioSource
 * itself. The cancel button posts an AudioSource built from 0, two empty strings and false, and
 * the sheet never dismisses itself, which leaves closing it to whoever receives these events.
 */
package net.alsanex.netsipp.ui.fragments.call;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import net.alsanex.netsipp.R;
import net.alsanex.netsipp.adapters.AdapterAudioSource;
import net.alsanex.netsipp.databinding.FragmentBottomSheetAudioSourceBinding;
import net.alsanex.netsipp.models.AudioSource;

import org.greenrobot.eventbus.EventBus;

public class FragmentBottomSheetAudioSource extends BottomSheetDialogFragment implements AdapterAudioSource.AudioSourceListener {

    private FragmentBottomSheetAudioSourceBinding mBinding;
    private Context mContext;
    private List<AudioSource> mAudioSourceList;
    private AdapterAudioSource mAudioSourceAdapter;

    public static FragmentBottomSheetAudioSource newInstance(List<AudioSource> audioSources) {

        FragmentBottomSheetAudioSource fragmentBottomSheetAudioSource = new FragmentBottomSheetAudioSource();
        Bundle args = new Bundle();
        // The "audioSource" key must match the one read in onCreate, and the cast requires the
        // caller to pass an ArrayList.
        args.putParcelableArrayList("audioSource", (ArrayList<? extends Parcelable>) audioSources);
        fragmentBottomSheetAudioSource.setArguments(args);
        return fragmentBottomSheetAudioSource;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the custom bottom-sheet
        // theme applies to it.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            if (getArguments().getParcelableArrayList("audioSource") != null) {
                mAudioSourceList = getArguments().getParcelableArrayList("audioSource");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentBottomSheetAudioSourceBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRecyclerView();
        mBinding.btnAudioSourceCancel.setOnClickListener(v -> dismissAudioSourceBottomSheet());
    }

    @Override
    public void onDestroyView() {
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onAudioSourceSelected(AudioSource audioSource) {
        // The AudioSource object itself is the event, so subscribers tell choices apart by that
        // type's fields.
        EventBus.getDefault().post(audioSource);
    }

    /**
     * The adapter keeps the list it was built with, so one is built on the new list; calling this
     * before onViewCreated throws, since the view is not there yet.
     */
    public void updateAudioList(List<AudioSource> audioSources) {
        mAudioSourceList = audioSources;
        mAudioSourceAdapter = new AdapterAudioSource(mAudioSourceList, mContext, this);
        mBinding.rvAudioSource.setAdapter(mAudioSourceAdapter);
    }

    private void dismissAudioSourceBottomSheet() {
        // Cancelling sends an AudioSource event rather than a separate event type, so subscribers
        // get both choices and cancels as AudioSource posts.
        EventBus.getDefault().post(new AudioSource(0, "","", false));
    }

    private void setRecyclerView() {

        //ADAPTER
        mAudioSourceAdapter = new AdapterAudioSource(mAudioSourceList, mContext, this);

        //RECYCLERVIEW
        mBinding.rvAudioSource.setHasFixedSize(true);
        // A vertical linear layout shows one source per row.
        mBinding.rvAudioSource.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.rvAudioSource.setAdapter(mAudioSourceAdapter);
    }
}
