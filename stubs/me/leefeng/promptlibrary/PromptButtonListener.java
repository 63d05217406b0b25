// Stand-in for the PromptDialog library (me.leefeng:promptlibrary, not served by any registry): a button's click callback.
package me.leefeng.promptlibrary;

public interface PromptButtonListener {
    void onClick(PromptButton button);
}
