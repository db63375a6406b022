package com.danikula.videocache.a;

/**
 * 使用URL来生成相应的文件名
 */
public interface FileNameGenerator {
    /**
     * 使用URL生成文件名
     *
     * @param url 原始URL
     * @return 生成的文件名
     */
    String generate(String url);
}
