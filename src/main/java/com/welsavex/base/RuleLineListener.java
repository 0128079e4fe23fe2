package com.welsavex.base;

/** Receives the guide lines of a TextStickerView; RuleLineView is the one implementation. */
public interface RuleLineListener {
}
