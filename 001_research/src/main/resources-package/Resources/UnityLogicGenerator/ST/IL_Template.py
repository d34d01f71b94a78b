import UnityLogic


class IL_Template(UnityLogic.SectionTemplate):
    section = "IL"
    language = "ST"
