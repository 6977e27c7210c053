/*
 * A FilterInputStream whose skip keeps skipping until the requested count is reached or the stream
 * ends; ImageLoader wraps HTTP content in it before passing it to BitmapFactory.decodeStream.
 */
package kr.cyvavan.Util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkippingInputStream extends FilterInputStream
{

    public SkippingInputStream(InputStream inputstream)
    {
        super(inputstream);
    }

    // 스트림의 skip이 0을 반환하더라도 한 바이트씩 읽어 넘겨서, 스트림 끝이 아니면 요청한 바이트 수만큼 건너뛰도록 한다.
    public final long skip(long byteCount)
        throws IOException
    {
        long skipped = 0L;
        long step;
        for(; skipped < byteCount; skipped += step)
        {
            // in.skip may skip fewer bytes than requested, so the remaining count is requested
            // again on each pass.
            step = in.skip(byteCount - skipped);
            if(step == 0L)
                if(read() < 0)
                    return skipped;
                else
                    step = 1L;
        }

        // Example: for a request of 10, if in.skip returns 4 and then 0, one byte is read and the
        // next skip of 5 brings the total to 10. Returns less only if the stream ends first, and
        // returns 0 for a request of 0 or less.
        return skipped;
    }
}
