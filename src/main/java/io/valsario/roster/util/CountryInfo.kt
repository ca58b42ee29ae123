/*
 * Holds a fixed table of countries, teams and territories. Each entry pairs a source name with ISO
 * 3166 alpha-3 and alpha-2 codes and a three-letter IAAF code, plus markers for invented codes and
 * an optional flag override. All data lives in the companion's countries list. The lookup maps,
 * the byIso3, byIso2 and byIaaf indexes and the two validity checks are built from that list once,
 * when the companion is first used, so changing the list is what changes every lookup. Each
 * instance computes dataConsentAge from its iso3 alone.
 */
package io.valsario.roster.util

/**
 * Static information about countries.
 */

class CountryInfo(
    /** Not for UI display purposes. */
    val srcDisplayName: String,
    /** ISO-3166 Alpha-3 letter code */
    val iso3: String,
    /** ISO-3166 Alpha-2 letter code */
    val iso2: String,
    /** IAAF-denoted 3 letter code (sometimes same as iso3) */
    val iaaf: String,
    /** true if the iso3 and iso2 codes are made up */
    val fakeISO: Boolean = false,
    /** true if the iaaf code is fake */
    val fakeIAAF: Boolean = false,
    /** empty means there is no flag, null means to use the iso2 (requires font to render properly) */
    val flag: String? = null
) {
    /**
     * Minimal information about legal ages for data consent per country.
     */
    val dataConsentAge: Int get() {

        // The three sets are local to the getter, so every read of dataConsentAge builds them
        // again. They hold iso3 values only, and matching is exact and case-sensitive, so "fra" or
        // an IAAF code such as "GER" falls through to the default. Codes in this set return 14.
        val DigiConsentAgeRelaxed = setOf("AUT", "CHL", "COL", "CYP", "ESP", "ITA", "KOR", "LTU", "PER", "VEN") // 14
        // Codes in this set return 15. The trailing numbers on these three lines only note the age
        // each set stands for; the when below is what assigns it.
        val DigiConsentAgleUnrelaxed = setOf("CZE", "FRA", "GIB", "SRB", "VNM") // 15
        // Codes in this set return 16. Every set must hold iso3 values: Germany appears here as
        // "DEU", not as its IAAF code "GER", which would never match.
        val Digi16 = setOf("ABW", "BGR", "CUW", "DEU", "HRV", "HUN", "IRL", "LUX", "NLD", "POL", "ROU", "SMR", "SVK", "SVN", "SXM") // 16

        // The three sets share no code, so the branch order does not change any result even though
        // 16 is tested before 15. A code added to two sets would take the first matching branch.
        // An iso3 in none of them yields 13, and that includes invented ones such as "Z04".
        // Example: Spain ("ESP") gives 14, France ("FRA") 15, Germany ("DEU") 16 and the United
        // Kingdom ("GBR") 13.
        return when (iso3) {
            in DigiConsentAgeRelaxed -> 14
            in Digi16 -> 16
            in DigiConsentAgleUnrelaxed -> 15
            else -> 13
        }
    }

    /**
     * Holds the single shared list and every index derived from it. Its properties are initialized
     * top to bottom, so countries must stay declared before the maps that read it. Entries marked
     * fakeISO carry codes outside the standard, such as "Z01"/"Z1" for the Arctic or "XXX"/"XX"
     * for the Athlete Refugee Team. In every entry marked fakeIAAF, the IAAF code equals the iso3,
     * as with Afghanistan's "AFG".
     */
    companion object {

        /**
         * IAAF countries, using the iso3166 list for the 3 character codes.
         * The Caribbean Netherlands, namely BES, are not used.
         *
         * Note: a string with a single flag emoji character is a flag.
         */
        val countries = listOf(
            CountryInfo("Afghanistan", "AFG", "AF", "AFG", fakeIAAF = true),
            CountryInfo("Åland Islands", "ALA", "AX", "ALA", fakeIAAF = true),
            CountryInfo("Albania", "ALB", "AL", "ALB"),
            CountryInfo("Algeria", "DZA", "DZ", "ALG"),
            CountryInfo("American Samoa", "ASM", "AS", "ASA"),
            CountryInfo("Andorra", "AND", "AD", "AND"),
            CountryInfo("Angola", "AGO", "AO", "ANG"),
            CountryInfo("Anguilla", "AIA", "AI", "AIA"),
            CountryInfo("Antarctica", "ATA", "AQ", "AAR"), // AAR made-up "IAAF"
            CountryInfo("Antigua and Barbuda", "ATG", "AG", "ANT"),
            CountryInfo("Arctic", "Z01", "Z1", "ARC", fakeISO = true),
            CountryInfo("Argentina", "ARG", "AR", "ARG"),
            CountryInfo("Armenia", "ARM", "AM", "ARM"),
            CountryInfo("Aruba", "ABW", "AW", "ARU"),
            CountryInfo("Athlete Refugee Team", "XXX", "XX", "ART", fakeISO = true),
            CountryInfo("Australia", "AUS", "AU", "AUS"),
            CountryInfo("Austria", "AUT", "AT", "AUT"),
            CountryInfo("Authorised Neutral Athletes", "XXZ", "XZ", "ANA", fakeISO = true),
            CountryInfo("Azerbaijan", "AZE", "AZ", "AZE"),
            CountryInfo("Bahamas", "BHS", "BS", "BAH"),
            CountryInfo("Bahrain", "BHR", "BH", "BRN"),
            CountryInfo("Bangladesh", "BGD", "BD", "BAN"),
            CountryInfo("Barbados", "BRB", "BB", "BAR"),
            CountryInfo("Belarus", "BLR", "BY", "BLR"),
            CountryInfo("Belgium", "BEL", "BE", "BEL"),
            CountryInfo("Belize", "BLZ", "BZ", "BIZ"),
            CountryInfo("Benin", "BEN", "BJ", "BEN"),
            CountryInfo("Bermuda", "BMU", "BM", "BER"),
            CountryInfo("Bhutan", "BTN", "BT", "BHU"),
            CountryInfo("Bolivia", "BOL", "BO", "BOL"),
            CountryInfo("Bosnia and Herzegovina", "BIH", "BA", "BIH"),
            CountryInfo("Botswana", "BWA", "BW", "BOT"),
            CountryInfo("Bouvet Island", "BVT", "BV", "BVT", fakeIAAF = true),
            CountryInfo("Brazil", "BRA", "BR", "BRA"),
            CountryInfo("British Indian Ocean Territory", "IOT", "IO", "IOT", fakeIAAF = true),
            CountryInfo("Brunei", "BRN", "BN", "BRU"),
            CountryInfo("Bulgaria", "BGR", "BG", "BUL"),
            CountryInfo("Burkina Faso", "BFA", "BF", "BUR"),
            CountryInfo("Burundi", "BDI", "BI", "BDI"),
            CountryInfo("Cambodia", "KHM", "KH", "CAM"),
            CountryInfo("Cameroon", "CMR", "CM", "CMR"),
            CountryInfo("Canada", "CAN", "CA", "CAN"),
            CountryInfo("Cape Verde", "CPV", "CV", "CPV"),
            CountryInfo("Cayman Islands", "CYM", "KY", "CAY"),
            CountryInfo("Central African Republic", "CAF", "CF", "CAF"),
            CountryInfo("Chad", "TCD", "TD", "CHA"),
            CountryInfo("Chile", "CHL", "CL", "CHI"),
            CountryInfo("China", "CHN", "CN", "CHN"),
            CountryInfo("Chinese Taipei", "TWN", "TW", "TPE", flag = ""),
            CountryInfo("Christmas Island", "CXR", "CX", "CXR"),
            CountryInfo("Cocos (Keeling) Islands", "CCK", "CC", "CCK"),
            CountryInfo("Colombia", "COL", "CO", "COL"),
            CountryInfo("Comoros", "COM", "KM", "COM"),
            CountryInfo("Congo", "COG", "CG", "CGO"),
            CountryInfo("Congo, the Democratic Republic of the", "COD", "CD", "COD"),
            CountryInfo("Cook Islands", "COK", "CK", "COK"),
            CountryInfo("Costa Rica", "CRI", "CR", "CRC"),
            CountryInfo("Côte d'Ivoire", "CIV", "CI", "CIV"),
            CountryInfo("Croatia", "HRV", "HR", "CRO"),
            CountryInfo("Cuba", "CUB", "CU", "CUB"),
            CountryInfo("Curacao", "CUW", "CW", "CUR", fakeISO = true),
            CountryInfo("Cyprus", "CYP", "CY", "CYP"),
            CountryInfo("Czech Republic", "CZE", "CZ", "CZE"),
            CountryInfo("Denmark", "DNK", "DK", "DEN"),
            CountryInfo("Djibouti", "DJI", "DJ", "DJI"),
            CountryInfo("Dominica", "DMA", "DM", "DMA"),
            CountryInfo("Dominican Republic", "DOM", "DO", "DOM"),
            CountryInfo("East Timor", "TLS", "TL", "ETM", fakeISO = true, flag = "\uD83C\uDDF9\uD83C\uDDF1"),
            CountryInfo("Ecuador", "ECU", "EC", "ECU"),
            CountryInfo("Egypt", "EGY", "EG", "EGY"),
            CountryInfo("El Salvador", "SLV", "SV", "ESA"),
            CountryInfo("England", "Z04", "Z4", "ENG", fakeISO = true, flag = "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F"),
            CountryInfo("Equatorial Guinea", "GNQ", "GQ", "GEQ"),
            CountryInfo("Eritrea", "ERI", "ER", "ERI"),
            CountryInfo("Estonia", "EST", "EE", "EST"),
            CountryInfo("Ethiopia", "ETH", "ET", "ETH"),
            CountryInfo("Falkland Islands", "FLK", "FK", "FLK"),
            CountryInfo("Faroe Islands", "FRO", "FO", "FAR"),
            CountryInfo("Fiji", "FJI", "FJ", "FIJ"),
            CountryInfo("Finland", "FIN", "FI", "FIN"),
            CountryInfo("France", "FRA", "FR", "FRA"),
            CountryInfo("French Guiana", "GUF", "GF", "FGU"),
            CountryInfo("French Polynesia", "PYF", "PF", "PYF"),
            CountryInfo("French Southern Territories", "ATF", "TF", "ATF"),
            CountryInfo("Gabon", "GAB", "GA", "GAB"),
            CountryInfo("Gambia", "GMB", "GM", "GAM"),
            CountryInfo("Georgia", "GEO", "GE", "GEO"),
            CountryInfo("Germany", "DEU", "DE", "GER"),
            CountryInfo("Ghana", "GHA", "GH", "GHA"),
            CountryInfo("Gibraltar", "GIB", "GI", "GIB"),
            CountryInfo("Greece", "GRC", "GR", "GRE"),
            CountryInfo("Greenland", "GRL", "GL", "GRL"),
            CountryInfo("Grenada", "GRD", "GD", "GRN"),
            CountryInfo("Guadeloupe", "GLP", "GP", "GUD"),
            CountryInfo("Guam", "GUM", "GU", "GUM"),
            CountryInfo("Guatemala", "GTM", "GT", "GUA"),
            CountryInfo("Guernsey", "GGY", "GG", "GUE"),
            CountryInfo("Guinea", "GIN", "GN", "GUI"),
            CountryInfo("Guinea-Bissau", "GNB", "GW", "GBS"),
            CountryInfo("Guyana", "GUY", "GY", "GUY"),
            CountryInfo("Haiti", "HTI", "HT", "HAI"),
            CountryInfo("Heard Island and McDonald Islands", "HMD", "HM", "HMD", fakeIAAF = true),
            CountryInfo("Holy See (Vatican City State)", "VAT", "VA", "VAT", fakeIAAF = true),
            CountryInfo("Honduras", "HND", "HN", "HON"),
            CountryInfo("Hong Kong", "HKG", "HK", "HKG"),
            CountryInfo("Hungary", "HUN", "HU", "HUN"),
            CountryInfo("Iceland", "ISL", "IS", "ISL"),
            CountryInfo("India", "IND", "IN", "IND"),
            CountryInfo("Indonesia", "IDN", "ID", "INA"),
            CountryInfo("Iran", "IRN", "IR", "IRI"),
            CountryInfo("Iraq", "IRQ", "IQ", "IRQ"),
            CountryInfo("Ireland", "IRL", "IE", "IRL"),
            CountryInfo("Isle of Man", "IMN", "IM", "IOM"),
            CountryInfo("Israel", "ISR", "IL", "ISR"),
            CountryInfo("Italy", "ITA", "IT", "ITA"),
            CountryInfo("Jamaica", "JAM", "JM", "JAM"),
            CountryInfo("Japan", "JPN", "JP", "JPN"),
            CountryInfo("Jersey", "JEY", "JE", "JER"),
            CountryInfo("Jordan", "JOR", "JO", "JOR"),
            CountryInfo("Kazakhstan", "KAZ", "KZ", "KAZ"),
            CountryInfo("Kenya", "KEN", "KE", "KEN"),
            CountryInfo("Kiribati", "KIR", "KI", "KIR"),
            CountryInfo("Korea, Democratic People's Republic of", "PRK", "KP", "PRK"),
            CountryInfo("Kosovo", "XKX", "XK", "KOS"),
            CountryInfo("Kuwait", "KWT", "KW", "KUW"),
            CountryInfo("Kyrgyzstan", "KGZ", "KG", "KGZ"),
            CountryInfo("Lao People's Democratic Republic", "LAO", "LA", "LAO", fakeIAAF = true),
            CountryInfo("Latvia", "LVA", "LV", "LAT"),
            CountryInfo("Lebanon", "LBN", "LB", "LIB"),
            CountryInfo("Lesotho", "LSO", "LS", "LES"),
            CountryInfo("Liberia", "LBR", "LR", "LBR"),
            CountryInfo("Libya", "LBY", "LY", "LBA"),
            CountryInfo("Liechtenstein", "LIE", "LI", "LIE"),
            CountryInfo("Lithuania", "LTU", "LT", "LTU"),
            CountryInfo("Luxembourg", "LUX", "LU", "LUX"),
            CountryInfo("Macao", "MAC", "MO", "MAC"),
            CountryInfo("Madagascar", "MDG", "MG", "MAD"),
            CountryInfo("Malawi", "MWI", "MW", "MAW"),
            CountryInfo("Malaysia", "MYS", "MY", "MAS"),
            CountryInfo("Maldives", "MDV", "MV", "MDV"),
            CountryInfo("Mali", "MLI", "ML", "MLI"),
            CountryInfo("Malta", "MLT", "MT", "MLT"),
            CountryInfo("Marshall Islands", "MHL", "MH", "MSH"),
            CountryInfo("Martinique", "MTQ", "MQ", "MRQ"),
            CountryInfo("Mauritania", "MRT", "MR", "MTN"),
            CountryInfo("Mauritius", "MUS", "MU", "MRI"),
            CountryInfo("Mayotte", "MYT", "YT", "MAY"),
            CountryInfo("Mexico", "MEX", "MX", "MEX"),
            CountryInfo("Micronesia, Federated States of", "FSM", "FM", "FSM"),
            CountryInfo("Moldova", "MDA", "MD", "MDA"),
            CountryInfo("Monaco", "MCO", "MC", "MON"),
            CountryInfo("Mongolia", "MNG", "MN", "MGL"),
            CountryInfo("Montenegro", "MNE", "ME", "MNE"),
            CountryInfo("Montserrat", "MSR", "MS", "MNT"),
            CountryInfo("Morocco", "MAR", "MA", "MAR"),
            CountryInfo("Mozambique", "MOZ", "MZ", "MOZ"),
            CountryInfo("Myanmar", "MMR", "MM", "MYA"),
            CountryInfo("Namibia", "NAM", "NA", "NAM"),
            CountryInfo("Nauru", "NRU", "NR", "NRU"),
            CountryInfo("Nepal", "NPL", "NP", "NEP"),
            CountryInfo("Netherlands Antilles", "ANT", "AN", "AHO"),
            CountryInfo("Netherlands", "NLD", "NL", "NED"),
            CountryInfo("New Caledonia", "NCL", "NC", "NCL"),
            CountryInfo("New Zealand", "NZL", "NZ", "NZL"),
            CountryInfo("Nicaragua", "NIC", "NI", "NCA"),
            CountryInfo("Niger", "NER", "NE", "NIG"),
            CountryInfo("Nigeria", "NGA", "NG", "NGR"),
            CountryInfo("Niue", "NIU", "NU", "NIU"),
            CountryInfo("Norfolk Island", "NFK", "NF", "NFI"),
            CountryInfo("North Macedonia", "MKD", "MK", "MKD"),
            CountryInfo("Northern Ireland", "Z05", "Z5", "NIR", fakeISO = true, flag = "\uD83C\uDDEC\uD83C\uDDE7"),
            CountryInfo("Northern Mariana Islands", "MNP", "MP", "NMA"),
            CountryInfo("Norway", "NOR", "NO", "NOR"),
            CountryInfo("Oman", "OMN", "OM", "OMN"),
            CountryInfo("Pakistan", "PAK", "PK", "PAK"),
            CountryInfo("Palau", "PLW", "PW", "PLW"),
            CountryInfo("Palestine", "PSE", "PS", "PLE"),
            CountryInfo("Panama", "PAN", "PA", "PAN"),
            CountryInfo("Papua New Guinea", "PNG", "PG", "PNG"),
            CountryInfo("Paraguay", "PRY", "PY", "PAR"),
            CountryInfo("Peru", "PER", "PE", "PER"),
            CountryInfo("Philippines", "PHL", "PH", "PHI"),
            CountryInfo("Pitcairn", "PCN", "PN", "PCN", fakeIAAF = true),
            CountryInfo("Poland", "POL", "PL", "POL"),
            CountryInfo("Portugal", "PRT", "PT", "POR"),
            CountryInfo("Puerto Rico", "PRI", "PR", "PUR"),
            CountryInfo("Qatar", "QAT", "QA", "QAT"),
            CountryInfo("Reunion", "REU", "RE", "REU"),
            CountryInfo("Romania", "ROU", "RO", "ROM"),
            CountryInfo("Russia", "RUS", "RU", "RUS"),
            CountryInfo("Rwanda", "RWA", "RW", "RWA"),
            CountryInfo("Saint Barthélemy", "BLM", "BL", "SBT"),
            CountryInfo("Saint Helena", "SHN", "SH", "STH"),
            CountryInfo("Saint Kitts and Nevis", "KNA", "KN", "SKN"),
            CountryInfo("Saint Lucia", "LCA", "LC", "LCA"),
            CountryInfo("Saint Martin (French part)", "MAF", "MF", "MAF", fakeIAAF = true),
            CountryInfo("Saint Pierre and Miquelon", "SPM", "PM", "SPM", fakeIAAF = true),
            CountryInfo("Saint Vincent and the Grenadines", "VCT", "VC", "VIN"),
            CountryInfo("Samoa", "WSM", "WS", "SAM"),
            CountryInfo("San Marino", "SMR", "SM", "SMR"),
            CountryInfo("Sao Tome and Principe", "STP", "ST", "STP"),
            CountryInfo("Saudi Arabia", "SAU", "SA", "KSA"),
            CountryInfo("Scotland", "Z06", "Z6", "SCO", fakeISO = true, flag = "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F"),
            CountryInfo("Senegal", "SEN", "SN", "SEN"),
            CountryInfo("Serbia", "SRB", "RS", "SRB"),
            CountryInfo("Seychelles", "SYC", "SC", "SEY"),
            CountryInfo("Sierra Leone", "SLE", "SL", "SLE"),
            CountryInfo("Singapore", "SGP", "SG", "SIN"),
            CountryInfo("Slovakia", "SVK", "SK", "SVK"),
            CountryInfo("Slovenia", "SVN", "SI", "SLO"),
            CountryInfo("Solomon Islands", "SLB", "SB", "SOL"),
            CountryInfo("Somalia", "SOM", "SO", "SOM"),
            CountryInfo("South Africa", "ZAF", "ZA", "RSA"),
            CountryInfo("South Georgia and the South Sandwich Islands", "SGS", "GS", "SGS", fakeIAAF = true),
            CountryInfo("South Korea", "KOR", "KR", "KOR"),
            CountryInfo("South Sudan", "SSD", "SS", "SSU"),
            CountryInfo("Spain", "ESP", "ES", "ESP"),
            CountryInfo("Sri Lanka", "LKA", "LK", "SRI"),
            CountryInfo("Sudan", "SDN", "SD", "SUD"),
            CountryInfo("Suriname", "SUR", "SR", "SUR"),
            CountryInfo("Svalbard and Jan Mayen", "SJM", "SJ", "SJM", fakeIAAF = true),
            CountryInfo("Swaziland", "SWZ", "SZ", "SWZ"),
            CountryInfo("Sweden", "SWE", "SE", "SWE"),
            CountryInfo("Switzerland", "CHE", "CH", "SUI"),
            CountryInfo("Syrian Arab Republic", "SYR", "SY", "SYR"),
            CountryInfo("Tajikistan", "TJK", "TJ", "TJK"),
            CountryInfo("Tanzania", "TZA", "TZ", "TAN"),
            CountryInfo("Thailand", "THA", "TH", "THA"),
            CountryInfo("Togo", "TGO", "TG", "TOG"),
            CountryInfo("Tokelau", "TKL", "TK", "TKL", fakeIAAF = true),
            CountryInfo("Tonga", "TON", "TO", "TGA"),
            CountryInfo("Trinidad and Tobago", "TTO", "TT", "TRI"),
            CountryInfo("Tunisia", "TUN", "TN", "TUN"),
            CountryInfo("Turkey", "TUR", "TR", "TUR"),
            CountryInfo("Turkmenistan", "TKM", "TM", "TKM"),
            CountryInfo("Turks and Caicos Islands", "TCA", "TC", "TKS"),
            CountryInfo("Tuvalu", "TUV", "TV", "TUV"),
            CountryInfo("Uganda", "UGA", "UG", "UGA"),
            CountryInfo("Ukraine", "UKR", "UA", "UKR"),
            CountryInfo("United Arab Emirates", "ARE", "AE", "UAE"),
            CountryInfo("United Kingdom", "GBR", "GB", "GBR"),
            CountryInfo("United States Minor Outlying Islands", "UMI", "UM", "UMI", fakeIAAF = true),
            CountryInfo("United States", "USA", "US", "USA"),
            CountryInfo("Uruguay", "URY", "UY", "URU"),
            CountryInfo("Uzbekistan", "UZB", "UZ", "UZB"),
            CountryInfo("Vanuatu", "VUT", "VU", "VAN"),
            CountryInfo("Venezuela", "VEN", "VE", "VEN"),
            CountryInfo("Vietnam", "VNM", "VN", "VIE"),
            CountryInfo("Virgin Islands, British", "VGB", "VG", "IVB"),
            CountryInfo("Virgin Islands, U.S.", "VIR", "VI", "ISV"),
            CountryInfo("Wales", "Z08", "Z8", "WAL", fakeISO = true, flag = "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F"),
            CountryInfo("Wallis and Futuna", "WLF", "WF", "WFU"),
            CountryInfo("Western Sahara", "ESH", "EH", "ESH", fakeIAAF = true),
            CountryInfo("Yemen", "YEM", "YE", "YEM"),
            CountryInfo("Zambia", "ZMB", "ZM", "ZAM"),
            CountryInfo("Zimbabwe", "ZWE", "ZW", "ZIM")
        )

        /**
         * map IAAF code to ISO3 code.
         */
        val iaafToIso3 = countries.map { it.iaaf to it.iso3 }.toMap()
        /**
         * This map is the reverse of iaafToIso3. It is built with toMap, so if two entries ever
         * shared an iso3, the later one in the list would silently replace the earlier one.
         * Example: iso3toIaaf["DZA"] is "ALG" and iso3toIaaf["CHE"] is "SUI". A code not in the
         * list returns null rather than throwing.
         */
        val iso3toIaaf = countries.map { it.iso3 to it.iaaf }.toMap()
        /**
         * Example: iso3to2["GBR"] is "GB". Invented entries map to invented alpha-2 codes, for
         * example "Z05" to "Z5", so a result is not always a real ISO 3166 code; the entry's
         * fakeISO flag tells the two apart.
         */
        val iso3to2 = countries.map { it.iso3 to it.iso2}.toMap()
        /**
         * Values are srcDisplayName, which the class marks as not for UI display. Example:
         * iso3toDisplayName["PRK"] is "Korea, Democratic People's Republic of".
         */
        val iso3toDisplayName = countries.map { it.iso3 to it.srcDisplayName }.toMap()

        /**
         * Checks membership in byIso3, which is declared below. Callers outside the companion
         * reach this only after the whole companion has been initialized, so byIso3 is already
         * built by then. Matching is exact: validIso3("USA") is true, while validIso3("usa") and
         * the IAAF code "GER" are false.
         */
        fun validIso3(iso3:String):Boolean = byIso3.containsKey(iso3)
        /**
         * Works like validIso3 but against IAAF codes. validIAAF("GER") is true and
         * validIAAF("DEU") is false, because Germany's IAAF code differs from its iso3. Invented
         * codes such as "ART" count as valid because they are in the list.
         */
        fun validIAAF(iaaf:String):Boolean = byIaaf.containsKey(iaaf)

        /**
         * Index from iso3 to the whole entry, used by validIso3. associateBy keeps the last entry
         * for a repeated key, so a duplicate iso3 added to countries would hide the earlier entry
         * both here and in validIso3.
         */
        val byIso3 = countries.associateBy { it.iso3 }
        /**
         * Index from iso2 to the whole entry. For example, byIso2["DE"] returns the Germany entry,
         * and invented codes such as "Z4" return their invented entries. A repeated iso2 would
         * keep only the last entry in the list.
         */
        val byIso2 = countries.associateBy { it.iso2 }
        /**
         * Index from IAAF code to the whole entry, used by validIAAF. Example: byIaaf["NED"] is
         * the Netherlands entry, whose iso3 is "NLD". A null result means the code is not in the
         * table.
         */
        val byIaaf = countries.associateBy { it.iaaf }

    } // end of companion object
} // end of CountryInfo
