// Stand-in for the TT full-screen video ad API (not to be had): the listener type only.
package api.ttfullvideo;

public class FullVideo_API_TT {

    public interface TTFullVideoListener {
        void onObShow();

        void onObVideoBarClick();

        void onObClose();

        void onVideoComplete();

        void onSkippedVideo();

        void onError(int code, String msg);
    }
}
