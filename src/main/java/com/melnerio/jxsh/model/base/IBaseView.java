package com.melnerio.jxsh.model.base;

//V层接口
public interface IBaseView {
}
