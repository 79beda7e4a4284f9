package com.TelreVo.wp;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon_nodpi=0x7f020000;
        public static final int img10_nodpi=0x7f020001;
        public static final int img11_nodpi=0x7f020002;
        public static final int img12_nodpi=0x7f020003;
        public static final int img13_nodpi=0x7f020004;
        public static final int img14_nodpi=0x7f020005;
        public static final int img15_nodpi=0x7f020006;
        public static final int img16_nodpi=0x7f020007;
        public static final int img17_nodpi=0x7f020008;
        public static final int img1_nodpi=0x7f020009;
        public static final int img2_nodpi=0x7f02000a;
        public static final int img3_nodpi=0x7f02000b;
        public static final int img4_nodpi=0x7f02000c;
        public static final int img5_nodpi=0x7f02000d;
        public static final int img6_nodpi=0x7f02000e;
        public static final int img7_nodpi=0x7f02000f;
        public static final int img8_nodpi=0x7f020010;
        public static final int img9_nodpi=0x7f020011;
    }
    public static final class id {
        public static final int gallery=0x7f060000;
    }
    public static final class layout {
        public static final int gallerypreference_layout=0x7f030000;
    }
    public static final class string {
        public static final int app_desc=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int shortcut_label=0x7f050002;
    }
    public static final class styleable {
        /** Attributes that can be used with a GalleryTheme.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #GalleryTheme_android_galleryItemBackground com.TelreVo.wp:galleryItemBackground}</code></td><td></td></tr>
           </table>
           @see #GalleryTheme_android_galleryItemBackground
         */
        public static final int[] GalleryTheme = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #GalleryTheme} array.


          <p>Must be a reference to another
    resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
    or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

          @attr name android:galleryItemBackground
        */
        public static final int GalleryTheme_android_galleryItemBackground = 0;
    }
    public static final class xml {
        public static final int lcw_setting=0x7f040000;
        public static final int preferences=0x7f040001;
    }
}
