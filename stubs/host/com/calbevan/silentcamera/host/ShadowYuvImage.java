/*
 * The host's JPEG encoder, not the app's code: Robolectric's YuvImage cannot encode JPEG, since
 * the host lacks the platform's encoder. This shadow turns the NV21 frame into RGB and encodes it
 * with the JDK's ImageIO. Registered in robolectric.properties; compiled onto the test class path
 * only.
 */
package com.calbevan.silentcamera.host;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Unlike Android, which throws IllegalArgumentException for a rectangle outside the image or a
 * quality outside 0 to 100, this shadow checks neither, and it reads rows at the image width, not
 * at its strides.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {

	@RealObject
	private YuvImage realImage;

	@Implementation
	protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
		// YUY2 gives false here, while Android encodes it.
		if (realImage.getYuvFormat() != ImageFormat.NV21) {
			return false;
		}
		byte[] yuv = realImage.getYuvData();
		int width = realImage.getWidth();
		int chroma = width * realImage.getHeight();
		BufferedImage image = new BufferedImage(rectangle.width(), rectangle.height(),
				BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < rectangle.height(); y++) {
			for (int x = 0; x < rectangle.width(); x++) {
				int px = rectangle.left + x;
				int py = rectangle.top + y;
				float luma = 1.164f * ((yuv[py * width + px] & 0xff) - 16);
				int pair = chroma + (py / 2) * width + (px & ~1);
				int v = (yuv[pair] & 0xff) - 128;
				int u = (yuv[pair + 1] & 0xff) - 128;
				int r = clamp(luma + 1.596f * v);
				int g = clamp(luma - 0.813f * v - 0.391f * u);
				int b = clamp(luma + 2.018f * u);
				image.setRGB(x, y, (r << 16) | (g << 8) | b);
			}
		}
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality / 100f);
		try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
			writer.setOutput(out);
			writer.write(null, new IIOImage(image, null, null), param);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			writer.dispose();
		}
	}

	private static int clamp(float value) {
		return Math.max(0, Math.min(255, Math.round(value)));
	}
}
