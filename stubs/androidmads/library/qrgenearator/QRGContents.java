// Stand-in for the QRGenerator library (androidmads.library.qrgenearator), which no registry here
// serves: only the constants this app uses.
package androidmads.library.qrgenearator;

public final class QRGContents {

    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";
    }

    public static final class ImageType {
        public static final int IMAGE_PNG = 0;
        public static final int IMAGE_JPEG = 1;
    }
}
