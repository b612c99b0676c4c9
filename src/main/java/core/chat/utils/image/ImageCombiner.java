package core.chat.utils.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.List;

/**
 * 把多张头像拼成一张（九宫格，最多9张），size为合成图的边长（像素）
 */
public class ImageCombiner {

	public Bitmap combine(List<Bitmap> bitmaps, int size) {
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.LTGRAY);
		int count = Math.min(bitmaps.size(), 9);
		if (count == 0) {
			return result;
		}
		int columns = count == 1 ? 1 : (count <= 4 ? 2 : 3);
		int rows = (count + columns - 1) / columns;
		int gap = 2;
		int cell = (size - gap * (columns + 1)) / columns;
		int top = (size - rows * cell - (rows - 1) * gap) / 2;
		// 第一行放不满时居中
		int first = count - (rows - 1) * columns;
		for (int i = 0; i < count; i++) {
			int row = i < first ? 0 : 1 + (i - first) / columns;
			int col = i < first ? i : (i - first) % columns;
			int inRow = row == 0 ? first : columns;
			int left = (size - inRow * cell - (inRow - 1) * gap) / 2 + col * (cell + gap);
			int y = top + row * (cell + gap);
			canvas.drawBitmap(bitmaps.get(i), null, new Rect(left, y, left + cell, y + cell), null);
		}
		return result;
	}

}
