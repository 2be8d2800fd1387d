/*
 * Serializable holder of three raw strings: document content, a document type and an extends map.
 */
package cn.gartania.business.DTO;

import java.io.Serializable;

public class CommonDynamicModel implements Serializable {

    private String docContentDTO;
    private String docType;
    /**
     * Kept as a String even though it is named a map; no parsing happens here, so callers
     * interpret whatever structure it holds.
     */
    private String extendsMap;

    public String getDocContentDTO() {
        return docContentDTO;
    }

    public String getDocType() {
        return docType;
    }

    public String getExtendsMap() {
        return extendsMap;
    }

    public void setDocContentDTO(String docContentDTO) {
        this.docContentDTO = docContentDTO;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setExtendsMap(String extendsMap) {
        this.extendsMap = extendsMap;
    }
}
