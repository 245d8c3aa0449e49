// Stand-in for the QRGenerator library (androidmads.library.qrgenearator), which no registry here
// serves: writes a QR code bitmap to a file.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRGSaver {

    /** Writes dir + name + ".jpg" (or ".png"), creating dir when needed; false when it fails. */
    public boolean save(String dir, String name, Bitmap bitmap, int imageType) {
        boolean jpeg = imageType == QRGContents.ImageType.IMAGE_JPEG;
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(dir + name + (jpeg ? ".jpg" : ".png"))) {
            return bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
