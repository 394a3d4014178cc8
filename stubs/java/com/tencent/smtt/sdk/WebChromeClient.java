// Stand-in for the X5 web engine's WebChromeClient (not served): fed from the system WebView's chrome client.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    public static class FileChooserParams {

        private final android.webkit.WebChromeClient.FileChooserParams p;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams p) {
            this.p = p;
        }

        public String[] getAcceptTypes() {
            return p == null ? null : p.getAcceptTypes();
        }
    }
}
