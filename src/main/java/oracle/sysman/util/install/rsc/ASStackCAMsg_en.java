package oracle.sysman.util.install.rsc;

//Translatable resource bundle
public class ASStackCAMsg_en extends ASStackCAMsg
{
}
