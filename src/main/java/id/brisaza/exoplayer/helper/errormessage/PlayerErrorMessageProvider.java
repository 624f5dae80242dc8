/*
 * Turns an ExoPlaybackException into the Pair that ExoPlayer's ErrorMessageProvider contract
 * expects, picking the message text by the exception's type and always returning 0 as the integer
 * part.
 */
package id.brisaza.exoplayer.helper.errormessage;

import android.content.Context;
import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

import id.brisaza.exoplayer.R;

public class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

    private final Context context;

    public PlayerErrorMessageProvider(Context context) {
        this.context = context;
    }

    @Override
    public Pair<Integer, String> getErrorMessage(ExoPlaybackException e) {
        context.getString(R.string.error_generic);
        String message;
        // Source and unexpected errors pass through the wrapped exception's own message, which may
        // be null; renderer errors get a fixed label instead.
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                message = e.getSourceException().getMessage();
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                Exception cause = e.getRendererException();
                // A decoder that failed to initialize gets its own label; any other renderer
                // exception falls through to the generic render label.
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    message = "Decoder Initialization Error";
                } else {
                    message = "Render Initialization Error";
                }
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                message = e.getUnexpectedException().getMessage();
                break;
            // Any other type uses the outer exception's message.
            default:
                message = e.getMessage();
                break;
        }
        return Pair.create(0, message);
    }
}
