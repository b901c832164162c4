package app.url;

import cn.hutool.core.codec.PercentCodec;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.collection.IterUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.map.TableMap;
import cn.hutool.core.net.URLDecoder;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.core.net.FormUrlencoded;
import cn.hutool.core.net.RFC3986;

public class UrlQuery {
	public final TableMap<CharSequence, CharSequence> params;
	/**
	 * 是否表单编码
	 */
	public final boolean formMode;

	// ---------------------------------------------------------------------- Static method start

	public static UrlQuery parse(String queryStr, Charset charset, boolean isFormUrlEncoded) {
		return parseWithMode(queryStr, charset, isFormUrlEncoded, false);
	}

	/**
	 * 解析URL参数
	 *
	 * @param queryStr  Query参数字符串
	 * @param charset   编码
	 * @param isFormUrlEncoded    为true时先去掉第一个?及其之前的部分
	 * @param formMode  是否表单编码
	 * @return UrlQuery
	 */
	public static UrlQuery parseWithMode(String queryStr, Charset charset, boolean isFormUrlEncoded, boolean formMode) {
		return new UrlQuery(formMode).parseQueryPart(queryStr, charset, isFormUrlEncoded);
	}

	/**
	 * 将Query中的值对象转换为字符串<br>
	 * 集合对象会转换为逗号分隔的字符串
	 *
	 * @param value Query请求中值类型对象
	 * @return 值
	 */
	public static String toParamValue(Object value) {
		if (value instanceof Iterable) {
			// Collections and iterators are joined with commas: [1, 2] becomes "1,2". An iterator
			// is consumed by this.
			value = CollUtil.join((Iterable<?>) value, ",");
		} else if (value instanceof Iterator) {
			value = IterUtil.join((Iterator<?>) value, ",");
		} else {
			value = Convert.toStr(value);
		}
		return (String) value;
	}

	// ---------------------------------------------------------------------- Static method end

	/**
	 * 构造
	 */
	public UrlQuery() {
		// null resolves to the Map constructor, so the query starts empty and not in form mode.
		this(null);
	}

	/**
	 * 构造
	 *
	 * @param formMode 是否表单编码
	 */
	public UrlQuery(boolean formMode) {
		this(null, formMode);
	}

	/**
	 * 构造
	 *
	 * @param params 初始数据
	 */
	public UrlQuery(Map<? extends CharSequence, ?> params) {
		this(params, false);
	}

	/**
	 * 构造
	 *
	 * @param params   初始数据
	 * @param formMode 是否表单编码
	 */
	public UrlQuery(Map<? extends CharSequence, ?> params, boolean formMode) {
		// Values go through put, so a non-empty initial map gets the same string conversion as
		// later puts.
		if (MapUtil.isNotEmpty(params)) {
			this.params = new TableMap<>(params.size());
			this.putAll(params);
		} else {
			this.params = new TableMap<>(16);
		}
		this.formMode = formMode;
	}

	/**
	 * 增加Query中值<br>
	 * 键值对允许为空
	 *
	 * @param name  键
	 * @param value 值
	 * @return 自己
	 */
	public UrlQuery put(CharSequence name, Object value) {
		params.put(name, toParamValue(value));
		return this;
	}

	/**
	 * 增加查询Map中的值
	 *
	 * @param params 查询数据
	 * @return 自己
	 */
	public UrlQuery putAll(Map<? extends CharSequence, ?> params) {
		if (MapUtil.isNotEmpty(params)) {
			params.forEach(this::put);
		}
		return this;
	}

	/**
	 * 解码后添加参数
	 *
	 * @param name    名
	 * @param value   值
	 * @param charset 编码
	 */
	public final void addDecodedParam(String name, String value, Charset charset) {
		if (null != name) {
			// formMode is passed as the decoder's plus-to-space flag. A named pair with an empty
			// value is stored as "", unlike a bare key, which gets null.
			name = URLDecoder.decode(name, charset, formMode);
			value = StrUtil.nullToEmpty(URLDecoder.decode(value, charset, formMode));
			this.params.put(name, value);
		} else if (null != value) {
			// 对于无参数值的情况，key为value，value为null
			params.put(URLDecoder.decode(value, charset, formMode), null);
		}
	}

	/**
	 * 将Query参数表示转换为URL中的编码字符串形式<br>
	 * 键值对key和value会分别用给定的编码器编码
	 *
	 * @param keyCodec   键的编码
	 * @param valueCodec 值的编码
	 * @param charset    编码
	 * @return 查询的字符串表现形式
	 */
	public String encodeQuery(PercentCodec keyCodec, PercentCodec valueCodec, Charset charset) {
		if (MapUtil.isEmpty(this.params)) {
			return "";
		}

		final StringBuilder out = new StringBuilder();
		CharSequence key;
		CharSequence value;
		for (Map.Entry<CharSequence, CharSequence> param : this.params) {
			key = param.getKey();
			// Null keys are skipped. A null value writes the key without '=', so a bare key comes
			// out as "c".
			if (null != key) {
				if (out.length() > 0) {
					out.append("&");
				}

				out.append(keyCodec.encode(key, charset));
				value = param.getValue();
				if (null != value) {
					out.append("=");
					out.append(valueCodec.encode(value, charset));
				}
			}
		}

		return out.toString();
	}

	/**
	 * 将Query参数表示转换为URL中的编码字符串形式，表单模式与普通模式使用不同的编码器
	 *
	 * @param charset 编码
	 * @return 查询字符串表现形式
	 */
	public String encode(Charset charset) {
		// Form mode uses one codec for both names and values. Otherwise names and values get
		// separate codecs.
		if (this.formMode) {
			return encodeQuery(FormUrlencoded.ALL, FormUrlencoded.ALL, charset);
		}
		return encodeQuery(RFC3986.QUERY_PARAM_NAME, RFC3986.QUERY_PARAM_VALUE,
				charset);
	}

	/**
	 * 解析路径中Query参数（或者表单请求中的参数）<br>
	 * 例如：a=11&amp;b=22&amp;c&amp;d=
	 *
	 * @param queryPart 查询字符串
	 * @param charset   编码
	 * @return this
	 */
	public final UrlQuery parseQuery(String queryPart, Charset charset) {
		// Example: "a=11&b=22&c&d=" gives a→"11", b→"22", c→null and d→"". Only the first '='
		// splits, so "a=1=2" gives a→"1=2".
		final int len = queryPart.length();
		int pos = 0;
		String name = null;
		int i = 0;
		for (; i < len; i++) {
			switch (queryPart.charAt(i)) {
				// & 符号为一组参数的结束（另一个参数的开始）
				case '&':
					addDecodedParam(name, queryPart.substring(pos, i), charset);

					// 跳过 "&amp;" 中的 "amp;"
					if (i + 4 < len && "amp;".equals(queryPart.substring(i + 1, i + 5))) {
						i += 4;
					}
					pos = i + 1;
					name = null;
					break;
				// = 符号为参数名与参数值的分隔符，只取第一个
				case '=':
					if (null == name) {
						name = queryPart.substring(pos, i);
						pos = i + 1;
					}
					break;
				default:
					break;
			}
		}

		// The last pair has no trailing '&', so it is flushed here.
		addDecodedParam(name, queryPart.substring(pos, i), charset);
		return this;
	}

	/**
	 * 解析Query参数字符串，空白字符串不做处理
	 *
	 * @param queryStr     查询字符串
	 * @param charset      编码
	 * @param isFormUrlEncoded 为true时先去掉第一个?及其之前的部分
	 */
	public UrlQuery parseQueryPart(String queryStr, Charset charset, boolean isFormUrlEncoded) {
		if (StrUtil.isBlank(queryStr)) {
			return this;
		}
		if (isFormUrlEncoded) {
			// Everything up to and including the first '?' is dropped, so a whole URL may be
			// passed. If the text after it is blank, no parameters are added.
			final int beginIndex = queryStr.indexOf('?');
			if (beginIndex > -1) {
				queryStr = StrUtil.subSuf(queryStr, beginIndex + 1);
				if (StrUtil.isBlank(queryStr)) {
					return this;
				}
			}
		}
		return parseQuery(queryStr, charset);
	}
	@Override
	public String toString() {
		return this.encode(null);
	}
}
