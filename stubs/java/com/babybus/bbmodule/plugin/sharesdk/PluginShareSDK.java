// Stands in for the maker's ShareSDK share plugin (com.babybus.bbmodule.plugin.sharesdk), a
// third-party service left out of this build: sharing goes through Android's own send chooser.
package com.babybus.bbmodule.plugin.sharesdk;

import android.app.Activity;
import android.content.Intent;

public class PluginShareSDK {

    private final Activity activity;

    public PluginShareSDK(Activity activity) {
        this.activity = activity;
    }

    /** The send chooser needs no set-up, so the lifecycle calls have nothing to do. */
    public void load() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void unload() {
    }

    /**
     * Offers title and text to the apps that can send text. The image, link and the two int
     * options of the plugin have no place in a plain-text share and are not used.
     */
    public void shareAll(String title, String text, String imagePath, String url, int option1, int option2) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, title));
    }
}
