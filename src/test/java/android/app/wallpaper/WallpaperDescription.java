package android.app.wallpaper;

/** API 36 type named by Robolectric's ShadowWallpaperManager; absent from the SDK 35 android-all. */
public final class WallpaperDescription {
}
