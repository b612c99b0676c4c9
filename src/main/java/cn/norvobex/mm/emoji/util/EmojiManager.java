package cn.norvobex.mm.emoji.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情编码表：编码"[微笑]" → 图片名后缀"000"（静态图 f_static_000，动态图 f000）
 */
public class EmojiManager {
	private static final String[] CODES = { "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]",
			"[闭嘴]", "[睡]", "[大哭]", "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]",
			"[冷汗]", "[抓狂]", "[吐]", "[偷笑]", "[可爱]", "[白眼]", "[傲慢]", "[饥饿]", "[困]", "[惊恐]",
			"[流汗]", "[憨笑]", "[大兵]", "[奋斗]", "[咒骂]", "[疑问]", "[嘘]", "[晕]", "[折磨]", "[衰]",
			"[骷髅]", "[敲打]", "[再见]", "[擦汗]", "[抠鼻]" };
	private static EmojiManager instance;
	private final List<String> emojis = Arrays.asList(CODES);
	private final Map<String, String> names = new HashMap<String, String>();

	private EmojiManager() {
		for (int i = 0; i < CODES.length; i++) {
			names.put(CODES[i], String.format("%03d", i));
		}
	}

	public static synchronized EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	/**
	 * 不是表情时返回null
	 */
	public String lookup(String code) {
		return names.get(code);
	}

	public List<String> getEmojis() {
		return emojis;
	}
}
