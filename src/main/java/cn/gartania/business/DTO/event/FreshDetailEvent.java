/*
 * Empty Serializable class kept by @Keep; instances carry only their type.
 */
package cn.gartania.business.DTO.event;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FreshDetailEvent implements Serializable {


}
