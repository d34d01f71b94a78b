import UnityLogic


class OnOff_BL_Template(UnityLogic.SectionTemplate):
    section = "BL"
    language = "FBD"
