package cn.melsavan.icfw.sharelib.model.response;

/**
 * 分享记录的应答，内容不使用
 */
public class CreateContentShareResponse {
}
