package com.syritix.browser;

/**
 * 移除加载遮罩视图
 */
class AgentWebFragmentClosure16 implements Runnable {
    final AgentWebFragment agentWebFragment;
    AgentWebFragmentClosure16(AgentWebFragment fragment){agentWebFragment = fragment;}

    @Override
    public void run() {
        agentWebFragment.loadingView.setOnTouchListener(null);
        agentWebFragment.mAgentWeb.getWebCreator().getWebParentLayout().removeView(agentWebFragment.loadingView);
    }
}
