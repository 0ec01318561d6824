package com.ZalreNix.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The engine's activity. It shows the startup image, hands the bundle id to the game, creates the
 * ad plugins and forwards the activity lifecycle to them. The game reaches a plugin with getPlugin
 * and hears back through sendNativeNotify.
 */
public class ZalreNixActivity extends Activity {
    
    private static ZalreNixActivity sInstance = null;
    
    private int mBundleStringId = 0;
    private int mStartupImgId = 0;
    private int mStartupBgColor = 0;
    /**
     * true stretches the startup image over the screen; false keeps its aspect, centred.
     */
    private boolean mStartupFill = false;
    private final ArrayList<ZalreNixAdvertisePlugin> mPlugins = new ArrayList<>();
    
    private static native void nativeSetBundleId(String bundleId);
    private static native void nativeNotify(String name, String value);
    
    public static ZalreNixActivity getInstance() {
        return sInstance;
    }
    
    public void setBundleStringId(int id) {
        mBundleStringId = id;
    }
    
    public void setStartupImgId(int imgId, int bgColor, boolean fill) {
        mStartupImgId = imgId;
        mStartupBgColor = bgColor;
        mStartupFill = fill;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        
        ImageView startup = new ImageView(this);
        startup.setImageResource(mStartupImgId);
        startup.setBackgroundColor(mStartupBgColor);
        startup.setScaleType(mStartupFill ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        setContentView(startup);
        
        String bundleId = getString(mBundleStringId);
        Log.d("ccLOG", "bundle id " + bundleId);
        nativeSetBundleId(bundleId);
        
        mPlugins.add(new ZalreNixAdvertiseAdmob());
        mPlugins.add(new ZalreNixAdvertiseChartBoost());
    }
    
    /**
     * The plugin whose getTypeName is typeName, for example "Admob" or "ChartBoost"; null if none.
     */
    public ZalreNixAdvertisePlugin getPlugin(String typeName) {
        for(ZalreNixAdvertisePlugin plugin : mPlugins){
            if(plugin.getTypeName().equals(typeName)){
                return plugin;
            }
        }
        return null;
    }
    
    /**
     * Tells the game: name is the sender, for example "AdmobBanner", value its JSON.
     */
    public void sendNativeNotify(String name, String value) {
        Log.d("ccLOG", name + " " + value);
        nativeNotify(name, value);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        for(ZalreNixAdvertisePlugin plugin : mPlugins){
            plugin.onPause();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        for(ZalreNixAdvertisePlugin plugin : mPlugins){
            plugin.onResume();
        }
    }
    
    @Override
    protected void onDestroy() {
        for(ZalreNixAdvertisePlugin plugin : mPlugins){
            plugin.onDestroy();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for(ZalreNixAdvertisePlugin plugin : mPlugins){
            plugin.onSaveInstanceState(outState);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for(ZalreNixAdvertisePlugin plugin : mPlugins){
            plugin.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
