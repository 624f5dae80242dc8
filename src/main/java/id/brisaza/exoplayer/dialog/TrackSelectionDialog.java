/*
 * Builds a scrolling dialog with one titled TrackSelectionView for each renderer that isSupported
 * accepts, fills each view from the selector's current parameters, and on OK writes each view's
 * state back to the selector. An instance must come from createForTrackSelector, because
 * onCreateDialog reads trackSelector and only that factory sets it. trackViews is the shared
 * state: onCreateDialog fills it, and applySelection reads it when OK is pressed. willHaveContent
 * runs the same isSupported test, so a caller can learn beforehand whether the dialog would list
 * any renderer.
 */
package id.brisaza.exoplayer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import id.brisaza.exoplayer.R;

import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick the video, audio and text tracks of the player's current media: one
 * TrackSelectionView per renderer of those types, applied to the track selector on OK.
 */
public final class TrackSelectionDialog extends DialogFragment {

    private DefaultTrackSelector trackSelector;
    private boolean isTablet;
    private DialogInterface.OnDismissListener onDismissListener;
    /**
     * Keyed by renderer index rather than by position in the dialog, and it holds entries only for
     * shown renderers, so applySelection changes nothing else.
     */
    private final SparseArray<TrackSelectionView> trackViews = new SparseArray<>();

    /** Whether the current media has a video, audio or text renderer with tracks to choose from. */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Without mapped track info there is nothing to list, so a caller gets false rather than
        // an empty dialog.
        if (mappedTrackInfo == null) return false;
        for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            if (isSupported(mappedTrackInfo, rendererIndex)) return true;
        }
        return false;
    }

    /**
     * @param isTablet          a tablet shows the dialog at 60% of the screen width, other screens at
     *                          the dialog theme's width
     * @param onDismissListener told when the dialog goes away, whether applied or cancelled
     */
    public static TrackSelectionDialog createForTrackSelector(boolean isTablet, DefaultTrackSelector trackSelector,
                                                              DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.isTablet = isTablet;
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        // The selector and listener live in fields, so the instance is kept across recreation.
        dialog.setRetainInstance(true);
        return dialog;
    }

    private static boolean isSupported(MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        // A renderer of the right type with no track groups is left out, for example an audio
        // renderer when the media has no audio.
        if (mappedTrackInfo.getTrackGroups(rendererIndex).length == 0) return false;
        int type = mappedTrackInfo.getRendererType(rendererIndex);
        return type == C.TRACK_TYPE_VIDEO || type == C.TRACK_TYPE_AUDIO || type == C.TRACK_TYPE_TEXT;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, for example 32 at density 2. The bottom padding stays 0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, 0);

        // A retained instance can run onCreateDialog again after recreation, so views from the old
        // dialog are dropped here; otherwise applySelection would read them.
        trackViews.clear();
        MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        // Testing mappedTrackInfo inside the loop condition gives an empty loop when it is null,
        // and the dialog then shows only its buttons.
        for (int rendererIndex = 0; mappedTrackInfo != null && rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
            if (!isSupported(mappedTrackInfo, rendererIndex)) continue;
            int type = mappedTrackInfo.getRendererType(rendererIndex);
            TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);

            TextView title = new TextView(context);
            // isSupported leaves only video, audio or text here, so the last branch always means
            // text.
            title.setText(type == C.TRACK_TYPE_VIDEO ? R.string.exo_track_selection_title_video
                    : type == C.TRACK_TYPE_AUDIO ? R.string.exo_track_selection_title_audio
                    : R.string.exo_track_selection_title_text);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            content.addView(title);

            TrackSelectionView trackView = new TrackSelectionView(context);
            // Only the video list may combine several tracks into one adaptive selection.
            trackView.setAllowAdaptiveSelections(type == C.TRACK_TYPE_VIDEO);
            // Each view yields at most one override, which is why applySelection reads only the
            // first.
            trackView.setAllowMultipleOverrides(false);
            // Only subtitles can be switched off; video and audio always keep a track.
            trackView.setShowDisableOption(type == C.TRACK_TYPE_TEXT);
            // Looked up against this renderer's current track groups. Null means the view starts
            // with no override, on the default selection.
            DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(rendererIndex, trackGroups);
            trackView.init(mappedTrackInfo, rendererIndex, parameters.getRendererDisabled(rendererIndex),
                    override == null ? Collections.emptyList() : Collections.singletonList(override),
                    /* trackFormatComparator= */ null, /* listener= */ null);
            content.addView(trackView);
            trackViews.put(rendererIndex, trackView);
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        // The OK lambda keeps the mappedTrackInfo of this call, so applySelection uses the same
        // groups the views were built from. Cancel only dismisses.
        return new AlertDialog.Builder(context)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> applySelection(mappedTrackInfo))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isTablet && getDialog() != null && getDialog().getWindow() != null) {
            // 60% of the screen width, for example 1920 px gives 1152. Other screens keep the
            // theme's width.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.6f);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for both OK and Cancel, so the listener cannot tell them apart.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    private void applySelection(MappedTrackInfo mappedTrackInfo) {
        DefaultTrackSelector.ParametersBuilder builder = trackSelector.buildUponParameters();
        for (int i = 0; i < trackViews.size(); i++) {
            int rendererIndex = trackViews.keyAt(i);
            TrackSelectionView trackView = trackViews.valueAt(i);
            // Clearing first means a view with no override returns that renderer to the default
            // selection instead of keeping an earlier override.
            builder.clearSelectionOverrides(rendererIndex).setRendererDisabled(rendererIndex, trackView.getIsDisabled());
            List<DefaultTrackSelector.SelectionOverride> overrides = trackView.getOverrides();
            if (!overrides.isEmpty()) {
                builder.setSelectionOverride(rendererIndex, mappedTrackInfo.getTrackGroups(rendererIndex), overrides.get(0));
            }
        }
        // Nothing reaches the player until the built parameters are set here.
        trackSelector.setParameters(builder);
    }
}
