package com.talbenia.kankanzhuan.mvp.presenter;

/**
 * Common base of the SDK's presenters.
 */
public abstract class SDKBasePresenter {
}
