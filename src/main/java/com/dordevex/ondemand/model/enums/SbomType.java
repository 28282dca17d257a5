package com.dordevex.ondemand.model.enums;

public enum SbomType {
    SPDX22("SPDX22.spdx"),
    SPDX22_JSON("SPDX22_JSON.json"),
    SPDX22_SPREADSHEET("SPDX22_SPREADSHEET.xlsx"),
    SPDX22_RDF("SPDX22_RDF.xml"),
    SPDX23("SPDX23.spdx"),
    SPDX23_JSON("SPDX23_JSON.json"),
    SPDX23_SPREADSHEET("SPDX23_SPREADSHEET.xlsx"),
    SPDX23_RDF("SPDX23_RDF.xml"),
    SPDX30_JSON("SPDX30_JSON.json"),
    CycloneDX14("CycloneDX14.json"),
    CycloneDX15("CycloneDX15.json"),
    CycloneDX16("CycloneDX16.json"),
    SWID("SWID.zip"),
    NIS_CSV("NIS_CSV10.csv"),
    NIS_PDF("NIS_PDF10.pdf"),
    NIS_JSON("NIS_JSON10.json");

    private String filename;

    SbomType(String filename) {
        this.filename = filename;
    }

    /**
     * Returns the fixed name with its extension; the enum offers no reverse lookup from a file
     * name.
     */
    public String getFilename() {
        return filename;
    }
}
