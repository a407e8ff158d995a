package me.dm7.barcodescanner.zxing;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int borderAlpha = 2130968701;
        public static final int borderColor = 2130968702;
        public static final int borderLength = 2130968703;
        public static final int borderWidth = 2130968706;
        public static final int cornerRadius = 2130968949;
        public static final int finderOffset = 2130969090;
        public static final int laserColor = 2130969264;
        public static final int laserEnabled = 2130969265;
        public static final int maskColor = 2130969397;
        public static final int roundedCorner = 2130969657;
        public static final int shouldScaleToFill = 2130969698;
        public static final int squaredFinder = 2130969748;

        private attr() {
        }
    }

    public static final class color {
        public static final int viewfinder_border = 2131100778;
        public static final int viewfinder_laser = 2131100779;
        public static final int viewfinder_mask = 2131100780;

        private color() {
        }
    }

    public static final class integer {
        public static final int viewfinder_border_length = 2131427408;
        public static final int viewfinder_border_width = 2131427409;

        private integer() {
        }
    }

    public static final class styleable {
        public static final int BarcodeScannerView_borderAlpha = 0;
        public static final int BarcodeScannerView_borderColor = 1;
        public static final int BarcodeScannerView_borderLength = 2;
        public static final int BarcodeScannerView_borderWidth = 3;
        public static final int BarcodeScannerView_cornerRadius = 4;
        public static final int BarcodeScannerView_finderOffset = 5;
        public static final int BarcodeScannerView_laserColor = 6;
        public static final int BarcodeScannerView_laserEnabled = 7;
        public static final int BarcodeScannerView_maskColor = 8;
        public static final int BarcodeScannerView_roundedCorner = 9;
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
        public static final int BarcodeScannerView_squaredFinder = 11;
        public static final int[] BarcodeScannerView = {R.attr.borderAlpha, R.attr.borderColor, R.attr.borderLength, R.attr.borderWidth, R.attr.cornerRadius, R.attr.finderOffset, R.attr.laserColor, R.attr.laserEnabled, R.attr.maskColor, R.attr.roundedCorner, R.attr.shouldScaleToFill, R.attr.squaredFinder};

        private styleable() {
        }
    }
}
