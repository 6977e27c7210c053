package kr.cyvavan.QRcode;

/**
 * A result point forwarder.
 * @see ViewfinderView
 */
final class ResultPointForwarder implements com.google.zxing.ResultPointCallback {
	/** The view finder view. */
	private final ViewfinderView view;

	/**
	 * Constructor.
	 * @param viewFinderView
	 *          the view finder view.
	 */
	ResultPointForwarder(ViewfinderView viewFinderView) {
		this.view = viewFinderView;
	}

	@Override
	public final void foundPossibleResultPoint(com.google.zxing.ResultPoint resultPoint) {
		// Each point passed in goes straight to the view; nothing is filtered or kept here.
		this.view.addResultPoint(resultPoint);
	}
}
