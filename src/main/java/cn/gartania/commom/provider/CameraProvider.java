package cn.gartania.commom.provider;

import androidx.core.content.FileProvider;

/**
 * 创建拍摄file的provider
 */
public class CameraProvider extends FileProvider {
}
