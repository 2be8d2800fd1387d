/*
 * Carries a background object, a list of buttons and an int function value through plain getters
 * and setters; as an OriginData subclass it also holds whatever that base type holds, and function
 * reads 0 until set.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

import com.belvivo.rxretrofit.OriginData;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class SmartCarService extends OriginData implements Serializable {
    /**
     * Declared here but read nowhere in this class.
     */
    public static final String TYPE_FLASHING = "flashing";
    private SmartCarBackground background;
    private ArrayList<SmartCarButtons> buttons;
    private int function;

    public SmartCarBackground getBackground() {
        return background;
    }

    public ArrayList<SmartCarButtons> getButtons() {
        return buttons;
    }

    public int getFunction() {
        return function;
    }

    public void setBackground(SmartCarBackground background) {
        this.background = background;
    }

    public void setButtons(ArrayList<SmartCarButtons> buttons) {
        this.buttons = buttons;
    }

    public void setFunction(int function) {
        this.function = function;
    }
}
