/*
 * Wraps a single-channel luminance byte array as a ZXing luminance source limited to a crop
 * rectangle. The array holds one byte per pixel, with rows dataWidth bytes apart. The constructor
 * checks that the rectangle fits and can mirror each cropped row in place. getRow, getMatrix and
 * toBitmap then all start reading at offset top * dataWidth + left and step dataWidth bytes per
 * row.
 */
package kr.cyvavan.QRcode;

import android.graphics.Bitmap;

public final class CroppedLuminanceSource extends com.google.zxing.LuminanceSource {
	private final byte[] data;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight,
			int left, int top, int width, int height, boolean reverseHorizontal) {
		super(width, height);
		// For example, left 100 with width 300 needs a dataWidth of at least 400, and top 50 with
		// height 200 needs a dataHeight of at least 250.
		if ((left + width > dataWidth) || (top + height > dataHeight)) {
			throw new IllegalArgumentException(
					"Crop rectangle does not fit within image data.");
		}
		this.data = data;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
		if (reverseHorizontal) {
			mirrorHorizontally(width, height);
		}
	}

	/**
	 * Reverses each cropped row in place inside the stored array, so the caller's buffer changes
	 * too. Swaps run from both ends towards the middle, and for an odd width the centre byte stays
	 * put; for width 5, index 0 swaps with 4 and 1 with 3.
	 */
	private void mirrorHorizontally(int width, int height) {
		byte[] data = this.data;
		int rowStart = this.top * this.dataWidth + this.left;
		for (int y = 0; y < height; y++) {
			int middle = rowStart + width / 2;
			int end = rowStart + width - 1;
			for (int x = rowStart; x < middle; x++) {
				byte temp = data[x];
				data[x] = data[end];
				data[end] = temp;
				end--;
			}
			rowStart += this.dataWidth;
		}
	}

	@Override
	public final byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();

		// When the crop covers the whole buffer, the backing array itself is returned, not a copy.
		if ((width == this.dataWidth) && (height == this.dataHeight)) {
			return this.data;
		}

		int area = width * height;
		byte[] matrix = new byte[area];
		int inputOffset = this.top * this.dataWidth + this.left;

		// A full-width crop is contiguous, so one copy of width * height bytes starting at the
		// first cropped row is enough.
		if (width == this.dataWidth) {
			System.arraycopy(this.data, inputOffset, matrix, 0, area);
			return matrix;
		}

		byte[] yuv = this.data;
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
			inputOffset += this.dataWidth;
		}

		return matrix;
	}

	@Override
	public final byte[] getRow(int y, byte[] row) {
		if ((y < 0) || (y >= getHeight())) {
			throw new IllegalArgumentException(
					"Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// A caller-supplied row is reused when it is long enough; otherwise a new array of exactly
		// width bytes is returned.
		if ((row == null) || (row.length < width)) {
			row = new byte[width];
		}
		int offset = (this.top + y) * this.dataWidth + this.left;
		System.arraycopy(this.data, offset, row, 0, width);
		return row;
	}

	public final Bitmap toBitmap() {
		int width = getWidth();
		int height = getHeight();
		int[] pixels = new int[width * height];
		byte[] yuv = this.data;
		int inputOffset = this.top * this.dataWidth + this.left;
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				int grey = yuv[(inputOffset + x)] & 0xff;
				// Multiplying by 65793 (0x010101) repeats the grey byte in red, green and blue;
				// with full alpha, grey 0x80 becomes 0xFF808080.
				pixels[(outputOffset + x)] = (0xFF000000 | grey * 65793);
			}
			inputOffset += this.dataWidth;
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
