/*
 * Holds a URL path as a list of segments plus a trailing-slash flag: parse and of split a raw path
 * on "/" and decode each piece, add appends one normalized segment, and encode rebuilds the path
 * by percent-encoding each segment behind a "/". The segment list is created lazily and stays null
 * until the first segment is added.
 */
package app.url;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.net.URLDecoder;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

import cn.hutool.core.util.StrUtil;
import cn.hutool.core.net.RFC3986;

public class UrlPath {
	/**路径段*/
	public List<String> segments;
	/**是否以 / 结尾**/
	public boolean trailingSlash;
	//---------------------------------------------------------------------- Static method start

	/**
	 * 格式化路径段：去掉首尾空白以及开头和末尾的"/"，单独的"/"处理为空串
	 */
	public static String normalizeSegment(CharSequence segment) {
		Assert.notNull(segment, "Path segment must be not null!");
		if ("/".contentEquals(segment)) {
			return "";
		}
		// Example: " /a/b/ " trims to "/a/b/" and loses one leading and one trailing slash, giving
		// "a/b"; only one slash is removed at each end, so "//a" gives "/a".
		return StrUtil.trim(StrUtil.removeSuffix(StrUtil.removePrefix(StrUtil.trim(segment), "/"), "/"));
	}

	/**
	 * 从路径字符串中分析UrlPath：路径字符串先按"/"分段，再对每一段做URL解码
	 *
	 * @param pathStr 表示路径的字符串
	 * @param charset 编码
	 * @return UrlPath
	 */
	public static UrlPath of(CharSequence pathStr, Charset charset) {
		final UrlPath urlPath = new UrlPath();
		urlPath.parse(pathStr, charset);
		return urlPath;
	}

	// ---------------------------------------------------------------------- Static method end
	/**
	 * 添加路径：去掉首尾空白和"/"后作为一段追加到末尾
	 *
	 * @param segment 路径
	 * @return 本身
	 */
	public UrlPath add(CharSequence segment) {
		addSegment(normalizeSegment(segment), false);
		return this;
	}

	/**
	 * 将路径段编码为URI中的路径<br>
	 * 包括：
	 *
	 * <pre>
	 * 1. 无路径段时为空串
	 * 2. 每段编码后前面加 /
	 * </pre>
	 *
	 * @param charset 编码
	 * @return path
	 */
	public String encode(Charset charset) {
		if (CollUtil.isEmpty(segments)) {
			return "";
		}

		final StringBuilder builder = new StringBuilder();
		for (String segment : segments) {
			// Each segment is encoded on its own with the segment character set, so a "/" inside a
			// segment is escaped instead of adding a path level.
			builder.append('/').append(RFC3986.SEGMENT.encode(segment, charset));
		}

		if (this.trailingSlash || StrUtil.isEmpty(builder)) {
			builder.append('/');
		}

		return builder.toString();
	}

	/**
	 * 获得路径段列表
	 *
	 * @return 路径段列表
	 */
	public List<String> getSegments() {
		return this.segments;
	}
	/**
	 * 增加一段
	 *
	 * @param segment 路径段
	 * @param isFirst 是否在开始处追加
	 */
	public final void addSegment(CharSequence segment, boolean isFirst) {
		if (null == this.segments) {
			// A LinkedList keeps inserting at index 0 for isFirst cheap.
			this.segments = new LinkedList<>();
		}
		final String trimSegment = StrUtil.str(segment);
		if (isFirst) {
			this.segments.add(0, trimSegment);
		} else {
			this.segments.add(trimSegment);
		}
	}

	public UrlPath parse(CharSequence pathStr, Charset charset) {
		if (StrUtil.isNotEmpty(pathStr)) {
			if (StrUtil.endWith(pathStr, '/')) {
				// 以/结尾的路径，表示这个路径为目录
				this.trailingSlash = true;
			}
			// Example: "a/%20b/" sets trailingSlash, normalizes to "a/%20b", splits into "a" and
			// "%20b", and stores "a" and " b".
			final List<String> split = StrUtil.split(normalizeSegment(pathStr), '/');

			for (String seg : split) {
				this.addSegment(URLDecoder.decodeForPath(seg, charset), false);
			}
		}

		return this;
	}

	@Override
	public String toString() {
		return this.encode(null);
	}
}
