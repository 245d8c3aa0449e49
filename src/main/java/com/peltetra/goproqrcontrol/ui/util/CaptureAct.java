package com.peltetra.goproqrcontrol.ui.util;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
*  CaptureAct.java es una simple clase que extiende la actividad de captura
*  de la biblioteca ZXing-Journey para leer un código QR.
*/

public class CaptureAct extends CaptureActivity{

}
