package com.quanevik.galatsaraylivewallpaper;

/** A text that the renderer holds for others. */
public class Text {
}
